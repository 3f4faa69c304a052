/*
 * Drives one purchase attempt after the billing client connects. On a successful setup it first
 * asks for owned one-time purchases, so that a matching earlier purchase can be consumed through
 * PurchaseQueryListener. It then requests details for the single product and hands this object to
 * ProductDetailsListener, which opens the purchase screen. Both requests are asynchronous and
 * share GooglePayManager.billingClient, so their callbacks may arrive in either order. Setup
 * errors and disconnects go straight to the caller's SfPayCallListener.
 */
package com.zallavel.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.lib_commons.SfPayCallListener;
import com.zallavel.sdk_manager.PlatformManager;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the request inputs that PurchaseQueryListener and ProductDetailsListener read later; the
 * fields are public and final so those listeners can reach them through this reference.
 */
public final class BillingSetupListener implements BillingClientStateListener {
    public final SfPayCallListener callListener;
    public final String productType;
    public final String productId;
    public final Activity activity;
    public final String profileId;

    public BillingSetupListener(Activity activity, String productType, String productId, String profileId, SfPayCallListener callListener) {
        this.callListener = callListener;
        this.productType = productType;
        this.productId = productId;
        this.activity = activity;
        this.profileId = profileId;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Any non-OK setup code ends the attempt here, and the raw response code and debug message
        // are passed on unchanged.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            callListener.onFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());

        } else {
            //要確認是否是丟失後或是其他原因造成斷開 有完成訂單的事物  如有沒完成那麼的就先完成之前的商品
            if (productType == BillingClient.ProductType.INAPP) {
                // Only one-time products are checked for leftover purchases; subscriptions go
                // straight to the details query.
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
                GooglePayManager.billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchaseQueryListener(this));
            }

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                PlatformManager.DeBugLog("paystep", "contectGoogle: The BillingClient is ready. You can query purchases here.");
                PlatformManager.DeBugLog("paystep", "contectGoogle: payid." + productId + "-----" + productType + "--11111" );

                // The details query carries exactly one product, built from productId and
                // productType.
                final List<QueryProductDetailsParams.Product> productList = Arrays.asList(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(productType)
                                .build()
                );

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();
                if (PlatformManager.sfAdConfig.isDebug) {
                    PlatformManager.DeBugLog("paystep", "contectGoogle:again" + queryProductDetailsParams);
                    PlatformManager.DeBugLog("paystep", "contectGoogle:onBillingSetupFinished: " +  GooglePayManager.billingClient.toString());
                }

                GooglePayManager.billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsListener(this));

            }

        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        PlatformManager.DeBugLog("paystep", "contectGoogle: fail");
        // Uses GooglePayManager's disconnect code and message, since this callback receives no
        // BillingResult to report.
        callListener.onFailed(GooglePayManager.PAY_ERROR_SERVICE_DISCONNECTED, GooglePayManager.PAY_ERROR_SERVICE_DISCONNECTED_MESSAGE);
    }
}
