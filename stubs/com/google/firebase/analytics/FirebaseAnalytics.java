/* Stand-in for Firebase Analytics (its servers are not here): prints each event it is given. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static final class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_UNIT_NAME = "ad_unit_name";
    }

    public static final class Event {
        public static final String AD_IMPRESSION = "ad_impression";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Prints any event name and params without checks, whereas Firebase Analytics drops events
     * whose names break its naming rules.
     */
    public void logEvent(String name, Bundle params) {
        Map<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        System.out.println("[Firebase] logEvent " + name + " " + values);
    }
}
