/*
 * Searches owned one-time purchases for the product requested in BillingSetupListener and consumes
 * the first match through GooglePayManager.ConsumeParams. An order id that does not start with
 * "GPA" is also reported as a failure.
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
 * 查询已购记录
 */
public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final BillingSetupListener setupListener;

    public PurchaseQueryListener(BillingSetupListener setupListener) {
        this.setupListener = setupListener;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchase) {
        // An error code or an empty list ends the search here without any call to callListener.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !purchase.isEmpty()) {
            if (PlatformManager.sfAdConfig.isDebug) {
                PlatformManager.DeBugLog("paystep", "purchase1：" + purchase);
            }

            for (Purchase p : purchase) {
                if (PlatformManager.sfAdConfig.isDebug) {
                    PlatformManager.DeBugLog("paystep", "purchase22：" + p);
                }

                // Matching uses only the first product id of each purchase.
                String productId = p.getProducts().get(0);
                if (productId.equals(setupListener.productId)){

                    String orderId = p.getOrderId();

                    if (orderId != null && orderId.length() >= 3){
                        String prefix = orderId.substring(0,3);
                        PlatformManager.DeBugLog("paystep", "前綴: " + orderId.substring(0,3));

                        // A null order id or one shorter than three characters skips this check.
                        // An id such as "XYZ9" gives prefix "XYZ" and reports a failure, but the
                        // consume below still runs.
                        if (!prefix.equals("GPA")) {
                            setupListener.callListener.onFailed("訂單號異常");
                        }
                    }

                    //已經賣出沒使用過
                    GooglePayManager.ConsumeParams(p);
                    // 只处理第一个匹配的购买
                    return;
                }
            }
        }
    }
}
