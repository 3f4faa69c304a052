/*
 * Receives the result of acknowledging a purchase made in mode 2 by PurchaseUpdateListener, and
 * reuses that listener's callListener for reporting.
 */
package com.zallavel.pay;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.zallavel.sdk_manager.PlatformManager;

/**
 * 一次性商品确认购买
 */
public final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final PurchaseUpdateListener updateListener;

    public PurchaseAcknowledgeListener(PurchaseUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Success is only logged and no success callback is sent; only a failure reaches
        // callListener, carrying the billing code and message.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            PlatformManager.DeBugLog("paystep", "购买确认成功");
        } else {
            updateListener.callListener.onFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
            PlatformManager.DeBugLog("paystep", "购买确认失败: " + billingResult.getDebugMessage());
        }
    }
}
