/*
 * Declares the whole ad, analytics and account surface a platform must provide: parameter loading
 * and SDK init, AB unit ids, banner, rewarded, interstitial, native and float-icon ads, activity
 * and application lifecycle, exit, rating and permissions, login, and event reporting to Adjust,
 * Firebase and Max. Results flow back through the listener passed to each call, and getUuid is the
 * only method that returns a value.
 */
package com.zallavel.lib_commons;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

/**
 * 各广告平台的统一接口，由 PlatformManager 按 SfAdConfig.currentPlatform 加载其实现。
 */
public interface PlatformCommon {
    void initParam(Context context);

    /**
     * initSDK reports only success or failure, while initDanJiSdk uses the three-outcome
     * SfAdInitListener.
     */
    void initSDK(SfAdConfig sfAdConfig, Activity activity, SfSdkInitListener listener, boolean isDebug);

    void initDanJiSdk(Application application, SfAdConfig sfAdConfig, SfAdInitListener listener);

    /**
     * In AdsTest, "NotSet" keeps the configured unit id and an empty string clears it.
     */
    void SetABtype(String ABtype, String RewardId, String InsertId, String banner);

    void initBanner(String text, boolean isExist, boolean isTop, Integer marginX, Integer marginY, int width, int height, Activity activity, SfBannerListener listener);

    void loadBanner(Activity activity);

    void showExistBanner(Activity activity);

    void hideBanner(Activity activity);

    void resizeBanner(int x, int y, int w, int h);

    void initVideoAd(Activity activity, float rewardFloat, float onekeyFloat, boolean hasReward, SfRewardVideoListener sfRewardVideoListener);

    void showVideoAd(Activity activity, String functionName, SfRewardVideoListener sfRewardVideoListener);

    void initInsertAd(float rewardFloat, float onekeyFloat, Activity activity, SfInsertAdListener sfInsertAdListener);

    void showInsertAd(Activity activity, String text, SfInsertAdListener sfInsertAdListener);

    void initNative(Activity activity, String text, ViewGroup viewGroup);

    void showNative(Activity activity, SfAdInitListener sfInsertAdListener);

    void hideNative(Activity activity);

    void showInterNative(Activity activity, SfAdInitListener sfInsertAdListener);

    void hideInterNative(Activity activity);

    void initFloatIconAd(Activity activity, String pid);

    void showFloatIconAd(Activity activity, String pid, int width, int height);

    void hideFloatIconAd(String pid);

    void destroyAd();

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestory(Activity activity);

    void onTerminate(Application application);

    void exit(Activity activity);

    void score(Activity activity);

    void requestPermission(Activity activity);

    void jumpLeisureSubject();

    void Login(Context context);

    void GetVerifiedInfo();

    void GetAdjustId(Activity activity);

    String getUuid(Context context);

    void AdjustEvent(String eventId);

    void AdjustEvent(String eventId, float price, String currencyCode);

    void AdjustRevenueEvent(String eventId, float price, String currencyCode);

    void FireBaseEvent(String value);

    void FireBaseEvent(String eventId, String value);

    void MaxEvent(Activity activity, String event, Map<String, String> revenueEvent);

    void DeBugLog(String sign, String message);
}
