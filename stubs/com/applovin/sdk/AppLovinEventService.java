/* Stand-in for the AppLovin MAX SDK's event service: prints each event it is given. */
package com.applovin.sdk;

import java.util.Map;
import java.util.TreeMap;

public class AppLovinEventService {
    public void trackEvent(String name, Map<String, String> parameters) {
        System.out.println("[AppLovin] trackEvent " + name + " " + (parameters == null ? "{}" : new TreeMap<>(parameters)));
    }
}
