/* Stand-in for the AppLovin MAX SDK's settings. */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
