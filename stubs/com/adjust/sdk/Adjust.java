/*
 * Stand-in for the Adjust SDK (its servers are not here): prints each event and ad revenue it is
 * given. After initSdk the device gets an adid, which getAdid hands on the main thread.
 */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Adjust {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final List<OnAdidReadListener> waiting = new ArrayList<>();
    private static String adid;

    public static void initSdk(AdjustConfig config) {
        System.out.println("[Adjust] initSdk appToken=" + config.appToken + " environment=" + config.environment);
        adid = UUID.randomUUID().toString().replace("-", "");
        for (OnAdidReadListener listener : waiting) {
            handler.post(() -> listener.onAdidRead(adid));
        }
        waiting.clear();
    }

    public static void getAdid(OnAdidReadListener listener) {
        if (adid == null) {
            waiting.add(listener);
        } else {
            handler.post(() -> listener.onAdidRead(adid));
        }
    }

    public static void addGlobalCallbackParameter(String key, String value) {
        System.out.println("[Adjust] globalCallbackParameter " + key + "=" + value);
    }

    public static void trackEvent(AdjustEvent event) {
        System.out.println("[Adjust] trackEvent " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        System.out.println("[Adjust] trackAdRevenue " + adRevenue);
    }

    /** The verification server is not here: the purchase is tracked and reported not verified. */
    public static void verifyAndTrackPlayStorePurchase(AdjustEvent event, OnPurchaseVerificationFinishedListener listener) {
        System.out.println("[Adjust] verifyAndTrackPlayStorePurchase " + event);
        handler.post(() -> listener.onVerificationFinished(
                new AdjustPurchaseVerificationResult("not_verified", 102, "verification server unreachable")));
    }
}
