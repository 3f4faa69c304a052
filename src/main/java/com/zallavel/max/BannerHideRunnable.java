/*
 * Hides the manager's bannerAd and stops its automatic refresh; it does nothing while bannerAd is
 * null.
 */
package com.zallavel.max;

import android.view.View;

import com.zallavel.ggMax.GoogleMaxManager;

public final class BannerHideRunnable implements Runnable {
    public final GoogleMaxManager manager;

    public BannerHideRunnable(GoogleMaxManager manager) {
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.manager.bannerAd != null) {
            this.manager.bannerAd.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            this.manager.bannerAd.stopAutoRefresh();
            // GONE also frees the view's layout space, unlike INVISIBLE; BannerShowRunnable undoes
            // both steps.
            this.manager.bannerAd.setVisibility(View.GONE);
        }
    }
}
