/* Stand-in for the AppLovin MAX SDK's ad formats, with the eCPM (USD) the stand-in pays for each. */
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 0.5);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 5);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 12);

    private final String label;
    final double ecpm;

    private MaxAdFormat(String label, double ecpm) {
        this.label = label;
        this.ecpm = ecpm;
    }

    public String getLabel() {
        return label;
    }
}
