/* Stand-in for Google Play Billing's product details: one catalogue entry with its single offer. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.text.NumberFormat;
import java.util.Locale;

public class ProductDetails {
    private final String productId;
    final String productType;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId, String productType, double price, String currencyCode) {
        this.productId = productId;
        this.productType = productType;
        this.offer = new OneTimePurchaseOfferDetails(price, currencyCode);
    }

    public String getProductId() {
        return productId;
    }

    /** null for a subscription */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(productType) ? offer : null;
    }

    /** null for a one-time product */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.ProductType.SUBS.equals(productType)) {
            return null;
        }
        List<SubscriptionOfferDetails> offers = new ArrayList<>();
        // The single offer token is the product id plus ":base", with no pricing phases.
        offers.add(new SubscriptionOfferDetails(productId + ":base"));
        return offers;
    }

    public static class OneTimePurchaseOfferDetails {
        private final double price;
        private final String currencyCode;

        OneTimePurchaseOfferDetails(double price, String currencyCode) {
            this.price = price;
            this.currencyCode = currencyCode;
        }

        public String getFormattedPrice() {
            // Always US-style formatting whatever the device locale, unlike Play Billing's
            // store-formatted price.
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setCurrency(Currency.getInstance(currencyCode));
            return format.format(price);
        }

        public String getPriceCurrencyCode() {
            return currencyCode;
        }

        public long getPriceAmountMicros() {
            return Math.round(price * 1_000_000);
        }
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
