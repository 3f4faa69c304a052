/*
 * Hands SDK init success and failure on unchanged to the wrapped SfSdkInitListener, so another
 * object can stand in for it.
 */
package com.zallavel.manager;

import com.zallavel.lib_commons.SfSdkInitListener;

public final class SdkInitListenerWrapper implements SfSdkInitListener {
    /**
     * Non-null expected; both callbacks call it without a check.
     */
    public final SfSdkInitListener listener;

    public SdkInitListenerWrapper(SfSdkInitListener listener) {
        this.listener = listener;
    }

    @Override
    // com.zallavel.lib_commons.SfSdkInitListener
    public final void onFailed(String error) {
        this.listener.onFailed(error);
    }

    @Override
    // com.zallavel.lib_commons.SfSdkInitListener
    public final void onSucceed() {
        this.listener.onSucceed();
    }
}
