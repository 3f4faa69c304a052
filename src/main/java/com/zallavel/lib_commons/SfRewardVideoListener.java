/*
 * Rewarded video events; RewardedAdListener forwards five of them, but not onGetRevenue.
 */
package com.zallavel.lib_commons;

/**
 * 激励视频回调
 */
public interface SfRewardVideoListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdReward();

    void onVideoAdFailed(String msg);

    void onVideoAdSkip();

    void onGetRevenue(String msg);
}
