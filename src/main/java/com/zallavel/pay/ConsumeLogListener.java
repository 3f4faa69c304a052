/*
 * Receives the outcome of a consume request and only writes it to the debug log; neither outcome
 * reaches any payment callback.
 */
package com.zallavel.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.zallavel.sdk_manager.PlatformManager;

public final class ConsumeLogListener implements ConsumeResponseListener {

    /**
     * @param billingResult 核销结果
     * @param purchaseToken 被消耗的购买令牌
     */
    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            PlatformManager.DeBugLog("paystep", "购买核销");
        } else {
            // Only the debug message is logged; the purchase token argument is ignored.
            PlatformManager.DeBugLog("paystep", "购买核销失败: " + billingResult.getDebugMessage());
        }
    }
}
