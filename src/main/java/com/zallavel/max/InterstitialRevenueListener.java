/*
 * Interstitial revenue follows the same Adjust, Firebase and Taichi path inherited unchanged.
 */
package com.zallavel.max;

import android.app.Activity;

import com.zallavel.ggMax.GoogleMaxManager;

public final class InterstitialRevenueListener extends AdRevenueListener {

    public InterstitialRevenueListener(GoogleMaxManager manager, Activity activity) {
        super(manager, activity);
    }
}
