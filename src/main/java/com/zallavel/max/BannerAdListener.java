/*
 * Adapter from the MAX banner view's callbacks to the game-facing banner listener; the manager is
 * used only for debug logging. Each MAX event maps to at most one listener call, and
 * onBannerClosed is never called from here.
 */
package com.zallavel.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.zallavel.ggMax.GoogleMaxManager;
import com.zallavel.lib_commons.SfBannerListener;

/**
 * Forwards the banner's events to the SfBannerListener.
 */
public final class BannerAdListener implements MaxAdViewAdListener {
    public final GoogleMaxManager manager;
    public final SfBannerListener listener;

    public BannerAdListener(GoogleMaxManager manager, SfBannerListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        this.listener.onBannerLoaded();
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        // Only load failures reach the debug log; the same message is also passed on so the
        // listener can tell why.
        this.manager.DeBugLog("BannerAd", "load failed: " + error.getMessage());
        this.listener.onBannerFailed(error.getMessage());
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        this.listener.onBannerDisplay();
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        this.listener.onBannerHidden();
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A display failure reuses onBannerFailed, so the method alone does not tell it apart from
        // a load failure.
        this.listener.onBannerFailed(error.getMessage());
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        this.listener.onBannerClicked();
    }

    @Override
    public final void onAdExpanded(MaxAd ad) {
    }

    @Override
    public final void onAdCollapsed(MaxAd ad) {
    }
}
