/*
 * Banner revenue; all behaviour is inherited unchanged from AdRevenueListener.
 */
package com.zallavel.max;

import android.app.Activity;

import com.zallavel.ggMax.GoogleMaxManager;

public final class BannerRevenueListener extends AdRevenueListener {

    public BannerRevenueListener(GoogleMaxManager manager, Activity activity) {
        super(manager, activity);
    }
}
