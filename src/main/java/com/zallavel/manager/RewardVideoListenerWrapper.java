/*
 * Relays reward-video events one to one to the wrapped SfRewardVideoListener, except revenue
 * reports, which it drops. An inner listener reached through this wrapper never gets onGetRevenue.
 */
package com.zallavel.manager;

import com.zallavel.lib_commons.SfRewardVideoListener;

public final class RewardVideoListenerWrapper implements SfRewardVideoListener {
    public final SfRewardVideoListener listener;

    public RewardVideoListenerWrapper(SfRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Empty: the revenue string is ignored and not forwarded.
     */
    @Override
    // com.zallavel.lib_commons.SfRewardVideoListener
    public final void onGetRevenue(String revenue) {
    }

    @Override
    // com.zallavel.lib_commons.SfRewardVideoListener
    public final void onVideoAdFailed(String error) {
        this.listener.onVideoAdFailed(error);
    }

    @Override
    // com.zallavel.lib_commons.SfRewardVideoListener
    public final void onVideoAdLoaded() {
        this.listener.onVideoAdLoaded();
    }

    @Override
    // com.zallavel.lib_commons.SfRewardVideoListener
    public final void onVideoAdReward() {
        // The reward is passed on by itself; nothing here checks that the video was shown first.
        this.listener.onVideoAdReward();
    }

    @Override
    // com.zallavel.lib_commons.SfRewardVideoListener
    public final void onVideoAdShow() {
        this.listener.onVideoAdShow();
    }

    @Override
    // com.zallavel.lib_commons.SfRewardVideoListener
    public final void onVideoAdSkip() {
        this.listener.onVideoAdSkip();
    }
}
