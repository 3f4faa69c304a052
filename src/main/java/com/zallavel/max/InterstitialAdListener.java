/*
 * Maps each MAX interstitial callback one to one onto SfInsertAdListener; the manager is held only
 * to write the load-failure debug log.
 */
package com.zallavel.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.zallavel.ggMax.GoogleMaxManager;
import com.zallavel.lib_commons.SfInsertAdListener;

/**
 * Forwards the interstitial's events to the SfInsertAdListener.
 */
public final class InterstitialAdListener implements MaxAdListener {
    public final GoogleMaxManager manager;
    public final SfInsertAdListener listener;

    public InterstitialAdListener(GoogleMaxManager manager, SfInsertAdListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        this.listener.onAdLoaded();
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        this.manager.DeBugLog("InterstitialAd", "load failed: " + error.getMessage());
        // onAdLoadFailed takes no argument, so the error text survives only in the debug log.
        this.listener.onAdLoadFailed();
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        this.listener.onAdDisplayed();
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        this.listener.onAdHidden();
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Display failures keep their message but are not logged, unlike load failures.
        this.listener.onAdDisplayFailed(error.getMessage());
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        this.listener.onAdClicked();
    }
}
