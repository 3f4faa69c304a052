/*
 * Stand-in for the AppLovin MAX SDK's full-screen ads (ad service, not served here). A load answers
 * 300 ms later on the main thread, and fails for an empty unit id; a show displays the ad, pays its
 * revenue and hides it 500 ms later.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    final Handler handler = new Handler(Looper.getMainLooper());
    final String adUnitId;
    final MaxAdFormat format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private boolean ready;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        handler.postDelayed(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "Ad unit id is empty"));
                return;
            }
            ready = true;
            listener.onAdLoaded(new MaxAd(adUnitId, format, null));
        }, 300);
    }

    public void showAd(String placement, String customData, Activity activity) {
        MaxAd ad = new MaxAd(adUnitId, format, placement);
        if (!ready) {
            handler.post(() -> listener.onAdDisplayFailed(ad, new MaxError(-23, "Ad is not ready")));
            return;
        }
        ready = false;
        System.out.println("[AppLovin] show " + format.getLabel() + " " + adUnitId + " placement=" + placement + " customData=" + customData);
        handler.post(() -> {
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        handler.postDelayed(() -> watched(ad), 500);
    }

    /** the user has watched the ad and closes it */
    void watched(MaxAd ad) {
        listener.onAdHidden(ad);
    }
}
