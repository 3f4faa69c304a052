/*
 * InterstitialAdListener forwards MAX events to the first six methods; it never calls onFailed or
 * onSucceed.
 */
package com.zallavel.lib_commons;

/**
 * 插屏广告回调
 */
public interface SfInsertAdListener {
    void onAdLoaded();

    void onAdDisplayed();

    void onAdHidden();

    void onAdDisplayFailed(String msg);

    void onAdClicked();

    void onAdLoadFailed();

    void onFailed(String msg);

    void onSucceed();
}
