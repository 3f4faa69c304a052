/*
 * Rewarded-ad revenue, handled by the inherited AdRevenueListener logic, unchanged.
 */
package com.zallavel.max;

import android.app.Activity;

import com.zallavel.ggMax.GoogleMaxManager;

public final class RewardedRevenueListener extends AdRevenueListener {

    public RewardedRevenueListener(GoogleMaxManager manager, Activity activity) {
        super(manager, activity);
    }
}
