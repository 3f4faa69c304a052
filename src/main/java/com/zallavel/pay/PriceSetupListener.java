/*
 * Handles a billing reconnection made for a price lookup. When the connection succeeds, the same
 * SKU list, listener and completion task go back to GooglePayManager.queryPrices; otherwise every
 * SKU is reported failed.
 */
package com.zallavel.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.lib_commons.GetPriceListener;

import java.util.List;

/**
 * 连接建立
 */
public final class PriceSetupListener implements BillingClientStateListener {
    public final List<String> skus;
    public final GetPriceListener priceListener;
    /**
     * Completion task: each failure path below runs it after notifying, and the success path
     * passes it on to queryPrices instead of running it.
     */
    public final Runnable onDone;
    public final Activity activity;

    public PriceSetupListener(List<String> skus, GetPriceListener priceListener, Runnable onDone, Activity activity) {
        this.skus = skus;
        this.priceListener = priceListener;
        this.onDone = onDone;
        this.activity = activity;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // notifyAllFailed runs before onDone so that the per-SKU failures are delivered before
        // completion is signalled.
        GooglePayManager.notifyAllFailed(this.skus, this.priceListener, "Billing服务重连失败");
        this.onDone.run();

    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            GooglePayManager.queryPrices(this.activity, this.skus, this.priceListener, false, this.onDone);
        } else {
            // The failure text appends the response code and debug message to the reconnect-failed
            // prefix.
            GooglePayManager.notifyAllFailed(this.skus, this.priceListener, "Billing服务重连失败: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            this.onDone.run();
        }
    }
}
