/* Stand-in for the Adjust SDK's event. */
package com.adjust.sdk;

import java.util.Map;
import java.util.TreeMap;

public class AdjustEvent {
    private final String eventToken;
    private final Map<String, String> partnerParameters = new TreeMap<>();
    private Double revenue;
    private String currency;
    private String productId;
    private String purchaseToken;

    /**
     * No token check here, unlike the Adjust SDK, whose event logs an error for a missing or
     * malformed token.
     */
    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @Override
    public String toString() {
        return eventToken + (revenue == null ? "" : " revenue=" + revenue + " " + currency)
                + (partnerParameters.isEmpty() ? "" : " partner=" + partnerParameters)
                + (productId == null ? "" : " productId=" + productId)
                + (purchaseToken == null ? "" : " purchaseToken=" + purchaseToken);
    }
}
