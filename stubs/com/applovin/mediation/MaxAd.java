/* Stand-in for the AppLovin MAX SDK's ad: one served impression of a unit. */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String placement;

    public MaxAd(String adUnitId, MaxAdFormat format, String placement) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.placement = placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getPlacement() {
        return placement;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    /** USD of this impression: the stand-in's fixed eCPM of the format / 1000 */
    public double getRevenue() {
        return format.ecpm / 1000d;
    }
}
