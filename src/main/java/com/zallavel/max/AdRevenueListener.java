/*
 * onAdRevenuePaid turns one MAX revenue event into three reports in sequence: an AdjustAdRevenue
 * built in the shared static slot on GoogleMaxManager and sent only from HttpPost's success
 * callback, a Firebase ad_impression event, and two passes of sendTaichiEvents over the threshold
 * arrays in PlatformManager.sfAdConfig. The Taichi totals live in the manager's taichiPrefs and
 * are written through its taichiEditor, so all three subclasses add to the same totals.
 */
package com.zallavel.max;

import android.app.Activity;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zallavel.ggMax.GoogleMaxManager;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.sdk_manager.PlatformManager;

/**
 * Revenue of a shown ad, shared by the banner, interstitial and rewarded listeners: Adjust ad
 * revenue (only when HttpPost allows it), Firebase ad_impression, and the Taichi threshold events.
 */
public abstract class AdRevenueListener implements MaxAdRevenueListener {
    public final GoogleMaxManager manager;
    public final Activity activity;

    public AdRevenueListener(GoogleMaxManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();
        // A new AdjustAdRevenue is built for every event, and the revenue is always recorded as
        // USD.
        GoogleMaxManager.adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
        GoogleMaxManager.adjustAdRevenue.setRevenue(revenue, "USD");
        GoogleMaxManager.adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
        GoogleMaxManager.adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
        GoogleMaxManager.adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
        // Captured locally so the callback tracks this event's object even if a later revenue
        // event replaces the static field before HttpPost answers.
        final AdjustAdRevenue adRevenue = GoogleMaxManager.adjustAdRevenue;
        // The Firebase and Taichi steps below run whether or not this check succeeds; a failure
        // only writes a debug log.
        this.manager.HttpPost(this.activity, "", 1, new SfAdInitListener() {
            @Override
            public void onSucceed() {
                Adjust.trackAdRevenue(adRevenue);
            }

            @Override
            public void onFailed(String msg) {
                manager.DeBugLog("AdRevenue", "Adjust ad revenue not sent: " + msg);
            }

            @Override
            public void onClose() {
            }
        });

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.activity);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin");
        params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
        params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId());
        params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params);

        // Both calls use the same revenue, but each array keeps its own totals under its own key
        // prefix and event name.
        sendTaichiEvents(firebaseAnalytics, PlatformManager.sfAdConfig.thresholds, "TaichiTroasCache_", "taichi_revenue_", revenue);
        sendTaichiEvents(firebaseAnalytics, PlatformManager.sfAdConfig.thresholds2, "AllTaichiTroasCache_", "all_taichi_revenue_", revenue);
    }

    /**
     * The rule of GooglePayManager.sendPurchaseEvent2: each threshold keeps its own running total;
     * a total that reaches its threshold is logged and reset to 0, otherwise it is stored.
     */
    private void sendTaichiEvents(FirebaseAnalytics firebaseAnalytics, float[] thresholds, String keyPrefix, String eventPrefix, double revenue) {
        for (float threshold : thresholds) {
            // String.valueOf(0.01f) is "0.01", so the key becomes TaichiTroasCache_0p01 and the
            // event taichi_revenue_0p01.
            String suffix = String.valueOf(threshold).replace(".", "p");
            float total = this.manager.taichiPrefs.getFloat(keyPrefix + suffix, 0.0f);
            // The compound assignment narrows the double sum back to float: 0.005 stored plus
            // 0.005 new gives about 0.01, which meets a 0.01 threshold.
            total += revenue;
            if (total >= threshold) {
                Bundle params = new Bundle();
                params.putDouble(FirebaseAnalytics.Param.VALUE, total);
                params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                firebaseAnalytics.logEvent(eventPrefix + suffix, params);
                // The whole total is reported, not the threshold, and nothing carries over: 0.012
                // against 0.01 logs 0.012 and stores 0.
                this.manager.taichiEditor.putFloat(keyPrefix + suffix, 0.0f);
            } else {
                this.manager.taichiEditor.putFloat(keyPrefix + suffix, total);
            }
        }
        // One commit after the loop writes every key at once; with an empty array nothing changes,
        // but commit still runs.
        this.manager.taichiEditor.commit();
    }
}
