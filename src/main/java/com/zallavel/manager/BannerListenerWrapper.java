/*
 * Passes every banner callback straight through to the wrapped SfBannerListener, with the same
 * arguments and on the calling thread. It adds no behaviour, so it can stand wherever an
 * SfBannerListener is expected in place of the inner one.
 */
package com.zallavel.manager;

import com.zallavel.lib_commons.SfBannerListener;

public final class BannerListenerWrapper implements SfBannerListener {
    /**
     * Must be non-null; each callback calls it without a check, so a null here throws on the first
     * banner event.
     */
    public final SfBannerListener listener;

    public BannerListenerWrapper(SfBannerListener listener) {
        this.listener = listener;
    }

    @Override
    // com.zallavel.lib_commons.SfBannerListener
    public final void onBannerClicked() {
        this.listener.onBannerClicked();
    }

    @Override
    // com.zallavel.lib_commons.SfBannerListener
    public final void onBannerClosed() {
        this.listener.onBannerClosed();
    }

    @Override
    // com.zallavel.lib_commons.SfBannerListener
    public final void onBannerDisplay() {
        this.listener.onBannerDisplay();
    }

    @Override
    // com.zallavel.lib_commons.SfBannerListener
    public final void onBannerFailed(String error) {
        // The error string reaches the inner listener as given, null included.
        this.listener.onBannerFailed(error);
    }

    @Override
    // com.zallavel.lib_commons.SfBannerListener
    public final void onBannerHidden() {
        this.listener.onBannerHidden();
    }

    @Override
    // com.zallavel.lib_commons.SfBannerListener
    public final void onBannerLoaded() {
        this.listener.onBannerLoaded();
    }
}
