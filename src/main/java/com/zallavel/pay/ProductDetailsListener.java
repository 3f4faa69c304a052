/*
 * Turns the product details result into an opened purchase screen. A usable result needs an OK
 * code and a non-empty list. One-time products and subscriptions each fill
 * GooglePayManager.productDetailsParamsList, and subscriptions also store an offer token in
 * GooglePayManager.offerToken. The flow params then get the device uuid and the profile id when
 * present, and launchBillingFlow runs on the activity held by BillingSetupListener. Every outcome
 * here, including a successful launch, is reported through that listener's callListener.
 */
package com.zallavel.pay;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.sdk_manager.PlatformManager;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class ProductDetailsListener implements ProductDetailsResponseListener {

    public final BillingSetupListener setupListener;

    public ProductDetailsListener(BillingSetupListener setupListener) {
        this.setupListener = setupListener;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result) {

        List<ProductDetails> productDetailsList = result.getProductDetailsList();
        PlatformManager.DeBugLog("paystep", "contectGoogle: check billingResult");
        int responseCode = billingResult.getResponseCode();
        // A null or empty detail list is handled like an error and reported with the billing
        // response code, which can still be OK in that case.
        if (responseCode == BillingClient.BillingResponseCode.OK && productDetailsList != null && !productDetailsList.isEmpty()) {
            if (setupListener.productType == BillingClient.ProductType.INAPP) {//買東西
                for (int i = 0; i < productDetailsList.size(); i++) {
                    PlatformManager.DeBugLog("paystep", "roductDetailsList.size()" + i);
                    // Each pass replaces the shared list with a one-element list, so after the
                    // loop it holds only the last returned product; with one requested product
                    // that is the only entry.
                    GooglePayManager.productDetailsParamsList = Arrays.asList(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                    .setProductDetails(productDetailsList.get(i))
                                    .build()
                    );
                }

            } else if (setupListener.productType == BillingClient.ProductType.SUBS) {
                //訂閱
                PlatformManager.DeBugLog("paystep", "roductDetailsList.size1()");

                for (int i = 0; i < productDetailsList.size(); i++) {
                    ProductDetails productDetails = productDetailsList.get(i);
                    PlatformManager.DeBugLog("paystep", "productDetails:");

                    for (int j = 0; j < productDetailsList.size(); j++) {
                        PlatformManager.DeBugLog("paystep", "getSubscriptionOfferDetails:");

                        // Offer tokens are read by index j from the product's subscription offers,
                        // and each pass overwrites GooglePayManager.offerToken; with a single
                        // returned product j takes only 0, so the first offer's token is used.
                        GooglePayManager.offerToken = productDetails.getSubscriptionOfferDetails()
                                .get(j).getOfferToken();
                        PlatformManager.DeBugLog("paystep", "offToken:");

                    }

                    // The subscription entry pairs the product details with the chosen offer
                    // token, which Google Play Billing requires when launching a subscription.
                    GooglePayManager.productDetailsParamsList = Arrays.asList(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                    .setProductDetails(productDetailsList.get(i))
                                    // Get the offerToken of the selected offer.
                                    .setOfferToken(GooglePayManager.offerToken)
                                    .build()
                    );

                    PlatformManager.DeBugLog("paystep", "process returned productDetailsList");
                }
            } else {
                // For any other product type the shared list is left unchanged, and the launch
                // below still uses whatever it holds.
                PlatformManager.DeBugLog("paystep", "contectGoogle: unNowen");
            }
            try {
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(GooglePayManager.productDetailsParamsList);

                String uuid = PlatformManager.getUuid(setupListener.activity);
                // A null or empty uuid leaves the account id unset instead of sending a blank
                // value.
                if (uuid != null && !uuid.isEmpty()) {
                    builder.setObfuscatedAccountId(uuid);
                }

                // The profile id is skipped when it is null, empty, or the literal text "null".
                if (setupListener.profileId != null && !Objects.equals(setupListener.profileId, "null") && !setupListener.profileId.isEmpty()) {
                    builder.setObfuscatedProfileId(setupListener.profileId);
                }

                BillingFlowParams billingFlowParams = builder.build();

                PlatformManager.DeBugLog("paystep", "Launch the billing flow");
                // launchBillingFlow only opens the purchase screen. Its result tells whether the
                // screen could be shown, not whether anything was bought.
                BillingResult requestResult = GooglePayManager.billingClient.launchBillingFlow(setupListener.activity, billingFlowParams);

                PlatformManager.DeBugLog("paystep", "launchBillingFlow result: code=" + requestResult.getResponseCode() + ", msg=" + requestResult.getDebugMessage());

                // A rejected launch is reported with its own code and message, and the return
                // keeps the "openView" signal below from being sent.
                if (requestResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    setupListener.callListener.onFailed(requestResult.getResponseCode(),requestResult.getDebugMessage());
                    return;
                }
            } catch (Exception e) {
                // Any exception from building or launching is rethrown unchecked, so it propagates
                // out of this callback instead of reaching callListener.
                throw new RuntimeException(e);
            }
            // 支付界面已打开
            setupListener.callListener.onFailed("openView");
        } else {
            String msg = billingResult.getDebugMessage();
            // Failures are logged through android.util.Log directly and then forwarded with the
            // original response code.
            Log.e("paystep", "查询商品失败    code = " + responseCode + "    msg = " + msg);
            setupListener.callListener.onFailed(responseCode, msg);
        }
    }
}
