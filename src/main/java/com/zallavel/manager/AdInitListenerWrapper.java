/*
 * Passes init success and failure on to the wrapped SfAdInitListener and swallows close, so the
 * inner listener never hears of one.
 */
package com.zallavel.manager;

import com.zallavel.lib_commons.SfAdInitListener;

public final class AdInitListenerWrapper implements SfAdInitListener {
    /**
     * Must be non-null, since both forwarding calls use it unchecked.
     */
    public final SfAdInitListener listener;

    public AdInitListenerWrapper(SfAdInitListener listener) {
        this.listener = listener;
    }

    /**
     * Empty: no close event reaches the wrapped listener.
     */
    @Override
    // com.zallavel.lib_commons.SfAdInitListener
    public final void onClose() {
    }

    @Override
    // com.zallavel.lib_commons.SfAdInitListener
    public final void onFailed(String error) {
        this.listener.onFailed(error);
    }

    @Override
    // com.zallavel.lib_commons.SfAdInitListener
    public final void onSucceed() {
        this.listener.onSucceed();
    }
}
