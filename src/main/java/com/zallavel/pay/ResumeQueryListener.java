/*
 * Checks owned purchases for a restore. Each purchase whose first product id appears in
 * ResumeSetupListener's productIds sets GooglePayManager.hasPurchased and appends that id to
 * GooglePayManager.purchasedProductIds. Then exactly one success carrying the collected ids, or
 * one failure, goes to the PayResumeListener.
 */
package com.zallavel.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.sdk_manager.PlatformManager;

import java.util.List;

/**
 * 查询恢复内容的持有商品
 */
public final class ResumeQueryListener implements PurchasesResponseListener {
    public final ResumeSetupListener resumeListener;

    public ResumeQueryListener(ResumeSetupListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // A null purchase list is handled like a failed query.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (PlatformManager.sfAdConfig.isDebug) {
                PlatformManager.DeBugLog("ResumePayData", "purchase1：" + purchases);
            }

            for (Purchase p : purchases) {

                PlatformManager.DeBugLog("ResumePayData", "purchase2：" + purchases);
                // The inner loop stops at the first matching id, so each purchase adds at most one
                // id.
                for (int i = 0; i < resumeListener.productIds.length; i++) {
                    if (p.getProducts().get(0).equals(resumeListener.productIds[i])) {
                        GooglePayManager.hasPurchased = true;
                        // For example, productIds {"a","b"} with owned purchases for a and b
                        // appends "_a_b" to whatever the string already held. These static fields
                        // are not cleared here, so values from an earlier query carry over.
                        GooglePayManager.purchasedProductIds += "_" + resumeListener.productIds[i];
                        break;
                    }
                }
            }

            // The decision reads the shared static flag, not a result local to this query.
            if (GooglePayManager.hasPurchased) {
                resumeListener.callListener.onSucceed(GooglePayManager.purchasedProductIds);

                PlatformManager.DeBugLog("ResumePayData", "用户曾经购买过该商品: " + GooglePayManager.purchasedProductIds);
                PlatformManager.DeBugLog("repay", "用户曾经购买过该商品: " + GooglePayManager.purchasedProductIds);
            } else {
                // The failure message carries no product details; productKey appears only in the
                // logs.
                resumeListener.callListener.onFailed("用户没有购买过该商品: ");

                PlatformManager.DeBugLog("ResumePayData", "用户没有购买过该商品: " + resumeListener.productKey);
                PlatformManager.DeBugLog("repay", "用户没有购买过该商品: " + resumeListener.productKey);
            }

        } else {
            resumeListener.callListener.onFailed("查询购买记录失败: " + billingResult.getDebugMessage());

            PlatformManager.DeBugLog("ResumePayData", "查询购买记录失败: " + billingResult.getDebugMessage());
            PlatformManager.DeBugLog("repay", "查询购买记录失败: " + billingResult.getDebugMessage());
        }
    }
}
