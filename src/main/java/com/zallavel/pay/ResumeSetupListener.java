/*
 * Starts a restore check. After a successful connection it runs the caller-built query params
 * through queryPurchasesAsync and lets ResumeQueryListener match the results against productIds.
 * Setup errors and disconnects are reported to the PayResumeListener as text only.
 */
package com.zallavel.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.lib_commons.PayResumeListener;
import com.zallavel.sdk_manager.PlatformManager;

//恢复购买: 连接成功后查询已购商品
public final class ResumeSetupListener implements BillingClientStateListener {

    public final PayResumeListener callListener;
    public final QueryPurchasesParams params;
    public final String[] productIds;
    /**
     * productKey is used only in ResumeQueryListener's log lines.
     */
    public final String productKey;

    public ResumeSetupListener(PayResumeListener callListener, QueryPurchasesParams params, String[] productIds, String key) {
        this.callListener = callListener;
        this.params = params;
        this.productIds = productIds;
        this.productKey = key;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        PlatformManager.DeBugLog("ResumePayData", "onBillingSetupFinished");
        // The message combines the response code and debug text, because this listener's onFailed
        // takes only a string.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            callListener.onFailed("Billing setup failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            return;
        }
        GooglePayManager.billingClient.queryPurchasesAsync(this.params, new ResumeQueryListener(this));

    }

    @Override
    public final void onBillingServiceDisconnected() {
        PlatformManager.DeBugLog("ResumePayData", "onBillingServiceDisconnected");
        // A disconnect is reported with the manager's message alone, and no code is sent.
        callListener.onFailed(GooglePayManager.PAY_ERROR_SERVICE_DISCONNECTED_MESSAGE);
    }
}
