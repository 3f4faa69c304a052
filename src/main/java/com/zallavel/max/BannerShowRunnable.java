/*
 * Undoes BannerHideRunnable by making the manager's bannerAd visible and restarting its auto
 * refresh; it does nothing while bannerAd is null.
 */
package com.zallavel.max;

import android.view.View;

import com.zallavel.ggMax.GoogleMaxManager;

public final class BannerShowRunnable implements Runnable {
    public final GoogleMaxManager manager;

    public BannerShowRunnable(GoogleMaxManager manager) {
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.manager.bannerAd != null) {
            // Visibility comes back before refresh restarts, the reverse of the hide order.
            this.manager.bannerAd.setVisibility(View.VISIBLE);
            this.manager.bannerAd.startAutoRefresh();
        }
    }
}
