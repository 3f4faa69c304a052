/*
 * Stand-in for Google Play Billing (billing service, not served here). It connects; it knows the
 * products of billing-catalogue.txt; the purchase flow opens and the user cancels, so nothing is
 * ever paid or owned. Only tests may set testUserPays, and then the flow buys the product, which
 * stays owned until consumed. Every answer comes on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * No call checks isReady, so queries, the purchase flow, consume and acknowledge all answer OK
 * even before startConnection or after endConnection, where Play Billing answers
 * SERVICE_DISCONNECTED; owned purchases sit in one static list that every client shares.
 */
public class BillingClient {
    /** Set only by tests: the user pays in the purchase flow. */
    public static boolean testUserPays = false;
    /** the purchases of the signed-in Play account */
    static final List<Purchase> owned = new ArrayList<>();
    private static final List<ProductDetails> catalogue = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    static {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                BillingClient.class.getClassLoader().getResourceAsStream("billing-catalogue.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] field = line.trim().split("\\s+");
                if (field.length == 4 && !field[0].startsWith("#")) {
                    catalogue.add(new ProductDetails(field[0], field[1], Double.parseDouble(field[2]), field[3]));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("billing-catalogue.txt unreadable", e);
        }
    }

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        /**
         * Unlike Play Billing, which throws here without a listener or enablePendingPurchases,
         * this build accepts both missing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup always succeeds here, and onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            for (ProductDetails details : catalogue) {
                if (details.getProductId().equals(product.productId) && details.productType.equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        handler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), new QueryProductDetailsResult(found)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Only the first product entry is read; the activity plays no part.
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        System.out.println("[Billing] purchase flow opened for " + details.getProductId());
        handler.post(() -> {
            if (!testUserPays) {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled the purchase"), null);
                return;
            }
            String orderId = "GPA." + UUID.randomUUID().toString().substring(0, 19).toUpperCase();
            Purchase purchase = new Purchase(details.getProductId(), details.productType, orderId, UUID.randomUUID().toString(),
                    new AccountIdentifiers(params.obfuscatedProfileId));
            owned.add(purchase);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
        });
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.productType.equals(params.productType)) {
                purchases.add(purchase);
            }
        }
        handler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean consumed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        handler.post(() -> listener.onConsumeResponse(consumed ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Only checks that the token is owned; no acknowledged state is recorded on the purchase.
        boolean known = owned.stream().anyMatch(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        handler.post(() -> listener.onAcknowledgePurchaseResponse(known ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned")));
    }
}
