/*
 * Holds one price request until the billing connection outcome arrives. On success the whole
 * product list goes to GooglePayManager's batched query; on any failure every product in the list
 * is reported as failed.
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
 * 连接后分批查询价格
 */
public final class PriceQueryTask implements BillingClientStateListener {
    public final List<String> productIds;
    public final GetPriceListener listener;
    public final Activity activity;

    public PriceQueryTask(List<String> productIds, GetPriceListener listener, Activity activity) {
        this.productIds = productIds;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Starting at index 0 means every id in productIds is queried.
            GooglePayManager.queryPricesInBatches(this.activity, this.productIds, 0, this.listener);
        } else {
            // A setup result other than OK puts its response code and debug message into the
            // failure reported for each product.
            GooglePayManager.notifyAllFailed(this.productIds, this.listener, "Billing连接失败: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // A disconnect before setup finishes fails the whole request; nothing here retries it.
        GooglePayManager.notifyAllFailed(this.productIds, this.listener, "Billing服务断开");
    }
}
