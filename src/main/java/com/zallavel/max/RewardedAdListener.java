/*
 * Maps MAX rewarded-ad callbacks onto SfRewardVideoListener; load and display failures both arrive
 * as onVideoAdFailed with the error text, but only load failures are logged.
 */
package com.zallavel.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.zallavel.ggMax.GoogleMaxManager;
import com.zallavel.lib_commons.SfRewardVideoListener;

/**
 * Forwards the rewarded ad's events to the SfRewardVideoListener.
 */
public final class RewardedAdListener implements MaxRewardedAdListener {
    public final GoogleMaxManager manager;
    public final SfRewardVideoListener listener;

    public RewardedAdListener(GoogleMaxManager manager, SfRewardVideoListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        this.listener.onVideoAdLoaded();
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        this.manager.DeBugLog("RewardedAd", "load failed: " + error.getMessage());
        this.listener.onVideoAdFailed(error.getMessage());
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        this.listener.onVideoAdShow();
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        // A watched ad yields this call and, on closing, onVideoAdSkip as well, so the listener
        // must not treat a skip alone as a loss.
        this.listener.onVideoAdReward();
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        // Every close maps to onVideoAdSkip, whether or not a reward came first.
        this.listener.onVideoAdSkip();
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        this.listener.onVideoAdFailed(error.getMessage());
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }
}
