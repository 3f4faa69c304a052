/*
 * Receives purchase results from Google Play and finishes each purchase according to payType. Mode
 * 1 consumes the purchase through PurchaseConsumeListener, and mode 2 acknowledges it through
 * PurchaseAcknowledgeListener. Both listeners are given this object, so their results reach the
 * same callListener. Cancellation and other errors are reported directly.
 */
package com.zallavel.pay;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.lib_commons.SfPayCallListener;
import com.zallavel.sdk_manager.PlatformManager;

import java.util.List;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    /**
     * A value of 1 selects consume and 2 selects acknowledge; with any other value, successful
     * purchases pass through with no callback.
     */
    public final int payType;
    public final SfPayCallListener callListener;

    public PurchaseUpdateListener(int payType, SfPayCallListener callListener) {
        this.payType = payType;
        this.callListener = callListener;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null purchase list with an OK code falls through to the last else branch and is
        // reported as a failure.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purch : purchases) {
                // 1: 消耗型商品, 2: 确认购买
                if (payType == 1) {
                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purch.getPurchaseToken())
                            .build();

                    // A new listener for each purchase keeps each purchase object paired with its
                    // own consume result.
                    PurchaseConsumeListener listener = new PurchaseConsumeListener(this, purch);

                    GooglePayManager.billingClient.consumeAsync(consumeParams, listener);
                } else if (payType == 2) {
                    PurchaseAcknowledgeListener myAcknowledgePurchaseResponseListener = new PurchaseAcknowledgeListener(this);
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purch.getPurchaseToken())
                            .build();
                    GooglePayManager.billingClient.acknowledgePurchase(acknowledgePurchaseParams, myAcknowledgePurchaseResponseListener);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

            // Cancellation gets the same callback as other errors and differs only in skipping the
            // "other fail" log.
            callListener.onFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
        } else {
            PlatformManager.DeBugLog("paystep", "other fail");
            callListener.onFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }
}
