/*
 * The caller's listener hears onSucceed only from inside the AppLovin initialize callback, never
 * directly from consent. AppLovin init has no failure branch here, so the caller's onFailed comes
 * only from the consent step.
 */
package com.zallavel.max;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.zallavel.ggMax.GoogleMaxManager;
import com.zallavel.lib_commons.SfAdConfig;
import com.zallavel.lib_commons.SfSdkInitListener;

/**
 * Consent result: once ads may be requested, the AppLovin SDK is initialised with the app key and
 * the init listener hears of it; a consent failure is passed on.
 */
public final class ConsentInitListener implements SfSdkInitListener {
    public final GoogleMaxManager manager;
    public final SfAdConfig sfAdConfig;
    public final Activity activity;
    public final SfSdkInitListener listener;
    public final boolean isDebug;

    public ConsentInitListener(GoogleMaxManager manager, SfAdConfig sfAdConfig, Activity activity, SfSdkInitListener listener, boolean isDebug) {
        this.manager = manager;
        this.sfAdConfig = sfAdConfig;
        this.activity = activity;
        this.listener = listener;
        this.isDebug = isDebug;
    }

    @Override
    public final void onSucceed() {
        AppLovinSdk sdk = AppLovinSdk.getInstance(this.activity);
        // Verbose SDK logging follows the same debug flag that initSDK was given.
        sdk.getSettings().setVerboseLogging(this.isDebug);
        // The app key comes from the loaded SfAdConfig, and the application context is passed
        // rather than the activity.
        AppLovinSdkInitializationConfiguration configuration = AppLovinSdkInitializationConfiguration
                .builder(this.sfAdConfig.appKey, this.activity.getApplicationContext())
                .build();
        // Once AppLovin reports init complete, a line is logged and the caller is told; no timeout
        // applies while waiting.
        sdk.initialize(configuration, sdkConfiguration -> {
            this.manager.DeBugLog("initSdk", "AppLovin SDK initialized");
            this.listener.onSucceed();
        });
    }

    @Override
    public final void onFailed(String msg) {
        // The consent failure message passes through unchanged; AdsTest reads it back as the SDK
        // init error.
        this.listener.onFailed(msg);
    }
}
