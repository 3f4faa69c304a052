/* Stand-in for Google Play Billing's purchase. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Lacks Play Billing's purchase state, time and acknowledged flag, and holds exactly one product.
 */
public class Purchase {
    private final String productId;
    final String productType;
    private final String orderId;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;

    Purchase(String productId, String productType, String orderId, String purchaseToken, AccountIdentifiers accountIdentifiers) {
        this.productId = productId;
        this.productType = productType;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = accountIdentifiers;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    @Override
    public String toString() {
        return "Purchase(" + productId + ", " + orderId + ")";
    }
}
