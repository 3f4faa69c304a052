/*
 * Six banner events; BannerAdListener forwards MAX events here, dropping expand and collapse.
 */
package com.zallavel.lib_commons;

/**
 * banner广告回调
 */
public interface SfBannerListener {
    void onBannerLoaded();

    void onBannerFailed(String msg);

    void onBannerDisplay();

    void onBannerClicked();

    void onBannerHidden();

    void onBannerClosed();
}
