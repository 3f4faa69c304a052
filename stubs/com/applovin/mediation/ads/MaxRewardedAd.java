/* Stand-in for the AppLovin MAX SDK's rewarded ad (see FullscreenAd): one instance per unit id. */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    /** Whether the user watches a rewarded ad to its end; only tests set it to false (the user closes it early). */
    public static boolean userWatchesToEnd = true;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void watched(MaxAd ad) {
        if (userWatchesToEnd) {
            ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
        }
        super.watched(ad);
    }
}
