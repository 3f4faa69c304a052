/*
 * Connects the app's platform interface to AppLovin MAX ads, Adjust attribution, Firebase
 * analytics and messaging, and Google's consent and in-app review APIs. initParam reads a bundled
 * JSON asset into the shared PlatformManager configuration. initSDK and the ad init methods then
 * read the Adjust token and ad unit ids from that configuration, so initParam has to run before
 * them. SetABtype can override the ad ids and raises abTypeSet so a later initParam keeps them.
 * The init methods create the banner, rewarded and interstitial objects held in fields, and the
 * show methods only play an ad once it reports ready.
 */
package com.zallavel.ggMax;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.model.ReviewErrorCode;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zallavel.lib_commons.DataCache;
import com.zallavel.lib_commons.PlatformCommon;
import com.zallavel.lib_commons.SfAdConfig;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.lib_commons.SfBannerListener;
import com.zallavel.lib_commons.SfInsertAdListener;
import com.zallavel.lib_commons.SfRewardVideoListener;
import com.zallavel.lib_commons.SfSdkInitListener;
import com.zallavel.max.AdjustIdCallback;
import com.zallavel.max.BannerAdListener;
import com.zallavel.max.BannerAttachRunnable;
import com.zallavel.max.BannerHideRunnable;
import com.zallavel.max.BannerRevenueListener;
import com.zallavel.max.BannerShowRunnable;
import com.zallavel.max.ChinaLocaleChecker;
import com.zallavel.max.ChineseUserCheckTask;
import com.zallavel.lib_commons.NetStateReceiver;
import com.zallavel.max.ConsentInitListener;
import com.zallavel.max.InterstitialAdListener;
import com.zallavel.max.InterstitialRevenueListener;
import com.zallavel.max.LogcatViewer;
import com.zallavel.max.ManagerHolder;
import com.zallavel.max.RewardedAdListener;
import com.zallavel.max.RewardedRevenueListener;
import com.zallavel.max.S2sVerifyRunnable;
import com.zallavel.max.ThreadStartTask;
import com.zallavel.max.TokenCompleteListener;
import com.zallavel.sdk_manager.PlatformManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

// PlatformCommon implementation backed by AppLovin MAX ads, Adjust and Firebase.
public class GoogleMaxManager implements PlatformCommon {
    public static AdjustAdRevenue adjustAdRevenue;

    /**
     * Static and assigned in initSDK (and again in IsFormFireBaseNotice); both FireBaseEvent
     * overloads dereference it, so they depend on initSDK having run first.
     */
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * Preferences file "TaichiTroasCache" and its editor, opened in initSDK; both stay null until
     * then.
     */
    public SharedPreferences taichiPrefs = null;
    public SharedPreferences.Editor taichiEditor = null;

    /**
     * Preferences file "IapTroasCache" and its editor, also opened in initSDK and null before it.
     */
    public SharedPreferences iapPrefs = null;
    public SharedPreferences.Editor iapEditor = null;

    /**
     * Set by SetABtype; while true, initParam leaves the three ad unit ids in sfAdConfig
     * untouched.
     */
    public boolean abTypeSet = false;
    public int counter;
    public static Map<String, String> videoMap = new HashMap<>();
    public static Map<String, String> insertMap = new HashMap<>();

    /**
     * Ad objects created by initBanner, initVideoAd and initInsertAd; each is null until its init
     * method runs, which the load and show methods check for.
     */
    public MaxAdView bannerAd;
    public MaxInterstitialAd interstitialAd;
    public MaxRewardedAd rewardedAd;

    /**
     * Runs the UMP consent flow in two asynchronous steps: refresh the consent info, then load and
     * show the form only if one is required. The listener gets exactly one outcome from whichever
     * step ends the flow.
     */
    public static void requestConsent(Activity activity, ConsentInitListener consentListener) {
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity); //get consent status
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();
        // Runs only after the consent info update succeeds; when no form is needed the dismissal
        // callback fires at once, so canRequestAds is checked either way.
        ConsentInformation.OnConsentInfoUpdateSuccessListener show = () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired( //load and show the consent form if required
               activity,
               e -> {
                   // Ads are allowed only if the stored consent permits it; otherwise onFailed is
                   // called with a fixed message, even when the form closed without error.
                   if (consentInformation.canRequestAds()) {
                       consentListener.onSucceed();
                   } else {
                       consentListener.onFailed("未获取同意，禁止请求广告");
                   }
               });

        // If the update itself fails, the form step never runs and the error message goes straight
        // to onFailed.
        consentInformation.requestConsentInfoUpdate( //update consent info
                activity,
                params,
                show,
                e -> {
                    String message = e.getMessage();
                    Log.e("UmpPoperror", message);
                    consentListener.onFailed(message);
                });

    }

    /**
     * Example: a null object or a key with no value both give "", so callers can assign the result
     * without null checks.
     */
    public static String getStringOrEmpty(JSONObject jsonObject, String key) { //used to ensure no errors caused by null values
        if (jsonObject == null) return ""; // 处理根节点缺失

        String value = jsonObject.getString(key);
        return value == null ? "" : value;
    }

    /**
     * Converts a JSON number array to float[], all or nothing: ["0.5", 1.2] gives {0.5f, 1.2f},
     * while a null root, a missing or empty array, a null element, or any exception while
     * converting gives an empty array.
     */
    public final float[] getFloatArray(JSONObject jsonObject, String key) {
        if(jsonObject==null) return new float[0];
        // 先获取 JSONArray，若不存在则返回空数组
        JSONArray jsonArray = jsonObject.getJSONArray(key);
        // A missing key and an empty array are treated the same, so callers cannot tell the two
        // apart.
        if (jsonArray == null || jsonArray.isEmpty()) {
            return new float[0];
        }

        // 用于存储转为 float 数组的结果
        float[] result;

        try {
            // 初始化 float 数组，长度与 JSONArray 一致
            result = new float[jsonArray.size()];

            // 遍历 JSONArray，转为 float 并填充数组
            for (int i = 0; i < jsonArray.size(); i++) {
                // 从 JSONArray 中获取索引 i 的元素（会自动根据类型解析）
                Float floatValue = jsonArray.getFloat(i);

                // 元素为空时整个数组置空
                if (floatValue == null) {
                    // One null element discards the entire array rather than skipping it, e.g. [1,
                    // null, 3] yields length 0.
                    DeBugLog("jsonStr", key + "第" + i + "项为空，数组设置为空");
                    return new float[0];
                }

                result[i] = floatValue;
            }
        } catch (Exception e) {
            // 捕获转换过程中的异常（如元素类型错误），返回空数组
            DeBugLog("jsonStr", key + "解析失败，数组设置为空：" + e.getMessage());
            return new float[0];
        }

        return result;
    }

    @Override
    public void onResume(Activity activity) {

    }


    /**
     * Asks Play for review info asynchronously and, if that succeeds, launches the review flow on
     * the activity; the failure branch only logs and reads the error code.
     */
    @Override
    public void score(Activity activity) {
        DeBugLog("score","score:init ");
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                PlatformManager.DeBugLog("score","score:isSuccessful ");
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            } else {
                // There was some problem, log or handle the error code.
                DeBugLog("score","score:unSuccessful ");
                // Casts the task exception to ReviewException to read its code; the code is not
                // passed on to any caller.
                @ReviewErrorCode int reviewErrorCode = ((ReviewException) task1.getException()).getErrorCode();
            }
        });
    }
    @Override
    public void requestPermission(Activity activity) {
    }

    /**
     * Sends a bare Adjust event carrying only its token.
     */
    @Override
    public void AdjustEvent(String eventId) {
        AdjustEvent event = new AdjustEvent(eventId);
        Adjust.trackEvent(event);
    }
    /**
     * Sends the price and currency as partner parameters, as strings, not as Adjust revenue; e.g.
     * price 1.5f becomes "1.5".
     */
    @Override
    public void AdjustEvent(String eventId, float price, String currencyCode) {
        AdjustEvent event = new AdjustEvent(eventId);
        event.addPartnerParameter("price",String.valueOf(price));
        event.addPartnerParameter("currencyCode",currencyCode);
        Adjust.trackEvent(event);
    }
    /**
     * Unlike the overload above, this records price and currency as the event's revenue.
     */
    @Override
    public void AdjustRevenueEvent(String eventId, float price, String currencyCode) {
        AdjustEvent event = new AdjustEvent(eventId);
        event.setRevenue(price, currencyCode);
        Adjust.trackEvent(event);
    }

    /**
     * The event name logged is value, and the bundle holds one entry keyed by eventId with value
     * as its content.
     */
    @Override
    public void FireBaseEvent(String eventId, String value) {

        DeBugLog("FireBaseEvent","------------onEventObject------------ "+eventId+"-----------"+value);
        Bundle bundle = new Bundle();
        bundle.putString(eventId, value);
        // Needs firebaseAnalytics set by initSDK first, since it is dereferenced without a check
        // here.
        firebaseAnalytics.logEvent(value, bundle);


    }

    /**
     * Logs an event named by value, with the same value stored under the key "eventId".
     */
    @Override
    public void FireBaseEvent(String value) {
        DeBugLog("FireBaseEvent","------------onEventObject------------ eventId-----------"+value);
        Bundle bundle = new Bundle();
        bundle.putString("eventId", value);
        // The bundle is built before this check, but a null value returns early, so nothing is
        // logged.
        if (value == null){
            DeBugLog("FireBaseEvent","value Null");
            return;
        }
        firebaseAnalytics.logEvent(value, bundle);
    }
    /**
     * Forwards a named event with its parameter map to AppLovin's event service.
     */
    @Override
    public void MaxEvent(Activity activity, String event, Map<String, String> revenueEvent) {
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(activity);
        appLovinSdk.getEventService().trackEvent(event, revenueEvent);

    }

    /**
     * Writes only when the shared sfAdConfig.isDebug is true; the tag is the sign plus "---", e.g.
     * "score" becomes "score---".
     */
    @Override
    public void DeBugLog(String sign, String message) {
        if (PlatformManager.sfAdConfig.isDebug) {
            String TAG = sign + "---";
            Log.d(TAG, message);
        }
    }

    /**
     * Delegates to UUIDUtil; the same value is used as the Adjust global callback parameter and as
     * custom data when showing ads.
     */
    @Override
    public String getUuid(Context context) {
        String uuid = UUIDUtil.GetUuid(context);
        return uuid;
    }

    @Override
    public void onTerminate(Application application) {

    }
    @Override
    public void jumpLeisureSubject() {

    }


    @Override
    public void Login(Context context) {

    }

    /**
     * Sets up in order: preference files, a debug log overlay, Adjust, Firebase Analytics, a local
     * IP lookup feeding a China check, the consent flow, the notification permission, the FCM
     * token and the notification-launch event. The SfSdkInitListener is handed to
     * ConsentInitListener, so its result follows the consent outcome.
     */
    @Override
    public void initSDK(SfAdConfig sfAdConfig, Activity activity, SfSdkInitListener listener, boolean isDebug) {
        // Both preference files are private to the app and reopened on each call.
        taichiPrefs = activity.getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE); //create sharedPref instance, can now get + set values.
        taichiEditor = taichiPrefs.edit();

        iapPrefs = activity.getSharedPreferences("IapTroasCache", Context.MODE_PRIVATE); //create sharedPref instance, can now get + set values.
        iapEditor = iapPrefs.edit();

        if (isDebug) {
            // LogcatViewer is kept as a single static instance, and the overlay is added only
            // once, so repeated initSDK calls in debug mode do not stack overlays.
            if (LogcatViewer.instance == null) {
                LogcatViewer.instance = new LogcatViewer();
            }
            LogcatViewer viewer = LogcatViewer.instance;

            // The overlay is attached straight to the window's decor view, so it sits above the
            // activity's own layout.
            if (viewer.overlay == null) {
                // Get the window's decor view
                viewer.rootContainer = (ViewGroup) activity.getWindow().getDecorView();

                viewer.createOverlay(activity);

                //size overlay to 90% of screen width, 80px down from the top
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                // Example: a 1080 px wide screen gives an overlay 972 px wide, centred
                // horizontally.
                int overlayWidth = (int) (screenWidth * 0.9f);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        overlayWidth,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // This margin is in raw pixels, not dp, so it looks smaller on denser screens.
                params.topMargin = 80;

                viewer.rootContainer.addView(viewer.overlay, params);

                viewer.startLogcat();
            }

        }
        // Every Adjust callback carries this uuid, so it is added before Adjust is started.
        Adjust.addGlobalCallbackParameter("uuid", getUuid(activity));
        // Requests the Adjust ad id through AdjustIdCallback; the call is made before
        // Adjust.initSdk further down.
        GetAdjustId(activity); //Adjust code

        String environment;
        // Filled from the asset config by initParam; an empty token results if initParam found no
        // config.
        String AdjustToken = PlatformManager.adjustConfig.appToken;
        if (isDebug) {
            environment = com.adjust.sdk.AdjustConfig.ENVIRONMENT_SANDBOX;
        } else {
            environment = com.adjust.sdk.AdjustConfig.ENVIRONMENT_PRODUCTION;
        }
        com.adjust.sdk.AdjustConfig adjustConfig = new com.adjust.sdk.AdjustConfig(activity, AdjustToken, environment);

        // Asks Adjust to include cost data in attribution; the log level is verbose in both
        // sandbox and production.
        adjustConfig.enableCostDataInAttribution();

        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        Adjust.initSdk(adjustConfig);
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity); //google firebase analytics instance created

        // The IP is looked up only when NetStateReceiver reports a network, and the China check
        // only runs if an IPv4 address is found.
        String ip;
        ChinaLocaleChecker chineseUserIpChecker = new ChinaLocaleChecker(activity); //create instance to check for chinese IP
        if (!NetStateReceiver.isNetworkAvailable(activity)) {
            DeBugLog("ChineseUserChecker","网络未连接处理");
        } else {
            ip = null;
            ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE); //Get network type
            NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                //mobile 移动网络↓
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // Mobile Data (cellular) - take the first IPv4 address of any interface
                    try {
                        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); // Get all network interfaces
                        // The label lets the inner loop leave both loops as soon as the first
                        // non-loopback IPv4 address is found.
                        searchInterfaces:
                        while (interfaces.hasMoreElements()) {
                            NetworkInterface networkInterface = interfaces.nextElement();
                            Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); // Get all IP addresses for this interface
                            while (addresses.hasMoreElements()) {
                                InetAddress address = addresses.nextElement();
                                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {  // Return first valid IPv4 address
                                    ip = address.getHostAddress();
                                    break searchInterfaces;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("NetworkUtils", "获取移动网络IP地址失败：" + e.getMessage());
                    }
                //wifi↓
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) { // WIFI
                    try {
                        NetworkInterface networkInterface = NetworkInterface.getByName("wlan0"); // Standard Android WiFi interface name is wlan0
                        if (networkInterface != null) {
                            Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); // Get all IP addresses for this interface
                            while (addresses.hasMoreElements()) {
                                InetAddress address = addresses.nextElement();
                                if (!address.isLoopbackAddress() && address instanceof Inet4Address) { // Return first valid IPv4 address
                                    ip = address.getHostAddress();
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("NetworkUtils", "获取WiFi网络IP地址失败：" + e.getMessage());
                    }
                }

            }else{
                Log.e("NetworkUtils", "网络未连接");
            }
            DeBugLog("ChineseUserChecker","当前IP: " + ip);
            // Network types other than mobile and WiFi, or no IPv4 address, leave ip null, so the
            // check task is skipped.
            if (ip != null) {
                ManagerHolder check=new ManagerHolder(this);
                ChineseUserCheckTask task = new ChineseUserCheckTask(chineseUserIpChecker, check); //task to check whether the user is in China
                task.execute(ip);
            }
        }
        // Consent is requested on every initSDK call; ConsentInitListener receives the config,
        // activity and original listener so that work after consent can continue there.
        requestConsent(activity, new ConsentInitListener(this, sfAdConfig, activity, listener, isDebug));
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request; 100 is the request code returned to the activity's result callback.
        if (Build.VERSION.SDK_INT >= 33){
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
            }
        }

        // Both run after consent has been requested, not after it completes, because
        // requestConsent returns immediately.
        getToken();
        IsFormFireBaseNotice(activity);
    }

    /**
     * Initialise banner ad.
     */
    @Override
    public void initBanner(String text, boolean isExist, boolean isTop, Integer marginX, Integer marginY, int width, int height, Activity activity, SfBannerListener listener) {
        // Uses the banner id in sfAdConfig as it stands now, so SetABtype or initParam must have
        // set it first; each call replaces any earlier bannerAd.
        this.bannerAd = new MaxAdView(PlatformManager.sfAdConfig.bannerId, activity.getApplicationContext());
        bannerAd.setListener(new BannerAdListener(this, listener)); //forwards banner events to the SfBannerListener
        bannerAd.setRevenueListener(new BannerRevenueListener(this, activity)); //send ad revenue to adjust
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Only top or bottom placement is applied; the banner takes the width and height passed
        // in.
        if (isTop) {
            layoutParams.gravity = Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.BOTTOM;
        }
        // Attaching the view has to happen on the UI thread, so it is posted there rather than
        // done inline.
        activity.runOnUiThread(new BannerAttachRunnable(this, layoutParams,activity));
    }


    /**
     * Initialise video ad for rewarded ads
     */
    @Override
    public void initVideoAd(Activity activity, float rewardFloat, float onekeyFloat, boolean hasReward, SfRewardVideoListener sfRewardVideoListener) {
        // Takes the rewarded instance for the current RewardId, attaches event and revenue
        // listeners, and starts a load at once so showVideoAd can find it ready.
        this.rewardedAd = MaxRewardedAd.getInstance(PlatformManager.sfAdConfig.RewardId, activity.getApplicationContext());
        rewardedAd.setListener(new RewardedAdListener(this, sfRewardVideoListener));
        rewardedAd.setRevenueListener(new RewardedRevenueListener(this, activity));
        rewardedAd.loadAd();
    }

    /**
     * Initialise interstitial (insert) ad
     */
    @Override
    public void initInsertAd(float rewardFloat, float onekeyFloat, Activity activity, SfInsertAdListener sfInsertAdListener) {
        // Builds a new interstitial for the current InsertId on each call, replacing the previous
        // one in the field.
        this.interstitialAd = new MaxInterstitialAd(PlatformManager.sfAdConfig.InsertId, activity.getApplicationContext());
        interstitialAd.setListener(new InterstitialAdListener(this, sfInsertAdListener));
        interstitialAd.setRevenueListener(new InterstitialRevenueListener(this, activity));

        // Loading starts immediately; showInsertAd fails until this load completes.
        interstitialAd.loadAd();
    }

    @Override
    public void initNative(Activity activity, String text, ViewGroup viewGroup) {

    }

    /**
     * Methods for showing and hiding banner ad.
     */
    @Override
    public void showExistBanner(Activity activity) {
        activity.runOnUiThread(new BannerShowRunnable(this));
    }

    @Override
    public void hideBanner(Activity activity) {
        activity.runOnUiThread(new BannerHideRunnable(this));
    }

    @Override
    public void loadBanner(Activity activity) {
        // Does nothing when initBanner has not run, since no banner object exists yet.
        if (bannerAd != null) {
            bannerAd.loadAd();
        }
    }

    @Override
    public void resizeBanner(int x, int y, int w, int h) {

    }

    /**
     * Show ad, having preloaded with initVideoAd.
     * If available show ad, passing the uuid as custom data.
     * Otherwise report the failure to the listener.
     */
    @Override
    public void showVideoAd(Activity activity, String functionName, SfRewardVideoListener sfRewardVideoListener) {
        // Both checks are needed: the field is null before initVideoAd, and isReady is false until
        // a load has finished.
        if (rewardedAd != null && rewardedAd.isReady()) { //if rewardedAd is initialised and an ad is loaded
            DeBugLog("showVideoAd", "showVideoAd: ");
            String uuid = getUuid(activity);
            // The literal "uuid" goes in as the placement name and the device uuid as custom data,
            // which the MAX SDK attaches to the impression.
            rewardedAd.showAd("uuid",uuid,activity);
            return ;
        }
        else{
            // The failure is reported to the listener passed here, not to the one given at
            // initVideoAd.
            sfRewardVideoListener.onVideoAdFailed("UnShowVideoAd");
            DeBugLog("showVideoAd", "UnShowVideoAd: ");
        }
    }



    /**
     * Same core functionality as showVideoAd.
     */
    @Override
    public void showInsertAd(Activity activity, String text, SfInsertAdListener sfInsertAdListener) {
        // Same ready check as showVideoAd: null before initInsertAd and not ready until loaded.
        if (interstitialAd != null && interstitialAd.isReady()) {
            DeBugLog("showInsertAd", "showInsertAd: ");
            String uuid = getUuid(activity);
            interstitialAd.showAd("uuid",uuid,activity);
            return;
        }
        // Reached when the interstitial is missing or still loading; nothing is reloaded here.
        sfInsertAdListener.onFailed("interstitialAd is not Ready");
    }

    @Override
    public void showNative(Activity activity, SfAdInitListener sfInsertAdListener) {

    }

    @Override
    public void hideNative(Activity activity) {

    }

    @Override
    public void showInterNative(Activity activity, SfAdInitListener sfInsertAdListener) {

    }

    @Override
    public void hideInterNative(Activity activity) {

    }

    @Override
    public void onDestory(Activity activity) {

    }
    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void initFloatIconAd(Activity activity, String pid) {

    }

    @Override
    public void showFloatIconAd(Activity activity, String pid, int width, int height) {

    }

    @Override
    public void hideFloatIconAd(String pid) {

    }

    @Override
    public void initDanJiSdk(Application application, SfAdConfig sfAdConfig, SfAdInitListener listener) {

    }

    @Override
    public void destroyAd() {

    }

    @Override
    public void exit(Activity activity) {

    }

    @Override
    public void GetVerifiedInfo() {

    }

    @Override
    public void GetAdjustId(Activity activity) {
        // The result arrives asynchronously in AdjustIdCallback, so this returns before the id is
        // known.
        Adjust.getAdid(new AdjustIdCallback(activity));
    }

    /**
     * Reads assets/SfParamJson.json, takes the first object of its "Excel" array, and copies its
     * fields into the shared PlatformManager configs. Any read or parse failure leaves every
     * string field as "" and both threshold arrays empty instead of failing.
     */
    @Override
    public void initParam(Context context) {
        String jsonStr = null;
        if (context != null) {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bf = null;
            InputStream is = null;
            try {
                is = context.getAssets().open("SfParamJson.json");
                // Lines are appended without separators, which is harmless for JSON since newlines
                // are only whitespace there.
                bf = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                jsonStr = stringBuilder.toString();
                Log.d("JsonReaderUtils", "读取JSON成功：" + jsonStr);
            } catch (IOException e) {
                Log.e("JsonReaderUtils", "读取assets JSON失败：" + e.getMessage());
                e.printStackTrace();
            } finally {
                try {
                    if (bf != null) bf.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("JsonReaderUtils", "上下文或文件路径为空");
        }
        JSONObject excelItem = null;

        // An empty or blank file is treated like a missing one and falls through to empty values.
        if (jsonStr == null || jsonStr.trim().isEmpty()) {
            DeBugLog("jsonStr","未读取到SfParamJson，使用空配置");
        } else {
            try {
                JSONArray excelArr = null;
                JSONObject jsonObj = JSON.parseObject(jsonStr);
                // A missing "Excel" key, a non-object root or an empty array all leave excelItem
                // null.
                if(jsonObj != null) excelArr = jsonObj.getJSONArray("Excel");
                if (excelArr != null && !excelArr.isEmpty()) {
                    // Only index 0 is read; any further entries in "Excel" are ignored.
                    excelItem = excelArr.getJSONObject(0);
                }
            } catch (Exception e) {
                DeBugLog("jsonStr","SfParamJson解析失败，使用空配置：" + e.getMessage());
            }
        }
        if (excelItem == null) {
            DeBugLog("jsonStr","未获取到Excel首条配置，所有字段设置为空");
        }

        DeBugLog("jsonStr", "解析结果：excelItem=" + excelItem);
        // With excelItem null, each of these becomes "", which then overwrites any earlier value
        // in the configs.
        String appKey = getStringOrEmpty(excelItem, "appKey");
        String RewardId = getStringOrEmpty(excelItem, "RewardId");
        String InsertId = getStringOrEmpty(excelItem, "InsertId");
        String bannerId = getStringOrEmpty(excelItem, "BannerId");
        String purchase = getStringOrEmpty(excelItem, "purchase");
        String appName = getStringOrEmpty(excelItem, "appName");
        String appToken = getStringOrEmpty(excelItem, "appToken");
        String CrashReport = getStringOrEmpty(excelItem, "CrashReport");

        PlatformManager.sfAdConfig.appName = appName;
        PlatformManager.sfAdConfig.appKey = appKey;
        // Ad ids from the asset are applied only when SetABtype has not already run, so A/B ids
        // are kept whatever the call order.
        if (!abTypeSet) {
            PlatformManager.sfAdConfig.RewardId = RewardId;
            PlatformManager.sfAdConfig.InsertId = InsertId;
            PlatformManager.sfAdConfig.bannerId = bannerId;
        }
        // Taichi and AllTaichi arrays become the two threshold lists; bad data gives length 0
        // rather than an error.
        PlatformManager.sfAdConfig.thresholds = getFloatArray(excelItem, "Taichi");
        PlatformManager.sfAdConfig.thresholds2 = getFloatArray(excelItem, "AllTaichi");
        PlatformManager.adjustConfig.appToken = appToken;
        PlatformManager.adjustConfig.purchase = purchase;
        PlatformManager.commonConfig.CrashReport = CrashReport;
        // Every storage key below is derived from the package name, e.g. "com.example.game" gives
        // VideoCountIM "com.example.game_IM" and RepayDataPrice "com.example.gameRepayDataPrice",
        // which keeps keys apart per app.
        String appPackage = context.getPackageName();
        PlatformManager.saveKey.VideoCountNum = appPackage;
        PlatformManager.saveKey.VideoCountIM = appPackage + "_IM";

        PlatformManager.saveKey.RepayDataProductId = appPackage + "RepayDataProductId";
        PlatformManager.saveKey.RepayDataPrice = appPackage + "RepayDataPrice";
        PlatformManager.saveKey.RepayDataOrderId = appPackage + "RepayDataOrderId";
        PlatformManager.saveKey.RepayDataCurrencyCode = appPackage + "RepayDataCurrencyCode";
        PlatformManager.saveKey.RepayDataPurchaseToken = appPackage + "RepayDataPurchaseToken";
        PlatformManager.saveKey.RepayStep = appPackage + "RepayDataRepayStep";
        PlatformManager.saveKey.PayProfile = appPackage + "RepayDataPayProfile";
        PlatformManager.saveKey.PayGoodsId = appPackage + "RepayDataPayGoodsId";
    }


    /**
     * Request the Firebase messaging token and handle the result in a listener.
     */
    public void getToken(){
        // Fetches the FCM registration token asynchronously; TokenCompleteListener receives the
        // outcome.
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        Task<String> task = firebaseMessaging.getToken();
        task.addOnCompleteListener(new TokenCompleteListener());
    }

    /**
     * Fails if native Adjust upload is switched off, otherwise succeeds.
     */
    public void HttpPost(Activity activity, String url, int count, SfAdInitListener listener) {
        // Returns through the listener on both paths; the url and count are not used to make any
        // request here.
        if (!PlatformManager.adjustConfig.IsNativeSendAdjust) {
            listener.onFailed("强制关闭AdJust上传");
            return;
        }

        listener.onSucceed();

    }

    /**
     * Retry server-to-server verification until the remaining count runs out.
     */
    public void HttpIsS2S(Activity activity, int count, SfAdInitListener listener) {
        // Decrements before testing, so count 3 leads to two more scheduled attempts and count 1
        // fails at once.
        count--;
        // If count 0 then failure case. -- all possible retries have failed
        if (count <= 0) {
            listener.onFailed("校验失败");
            return;
        }

        // Thread running the verification.
        Thread httpThread = new Thread(new S2sVerifyRunnable(this, activity, listener, count));
        // Task timer to start the thread after its creation, 1000ms delay.
        Timer timer = new Timer();
        // The verification thread starts about 1000 ms later on the Timer's own thread, not on the
        // caller's thread; the Timer is cancelled once it has started it.
        timer.schedule(new ThreadStartTask(httpThread, timer), 1000);
    }


    @Override
    public void SetABtype(String ABtype, String RewardId, String InsertId, String banner) {
        DeBugLog("FCM",ABtype);
        DeBugLog("FCM","SetABtype: " );
        DeBugLog("SfInit_RewardId", RewardId);
        DeBugLog("SfInit_InsertAd", InsertId);
        DeBugLog("SfInit_BannerId", banner);
        // "NotSet" leaves the current id alone, e.g. ("A", "NotSet", "id2", "NotSet") changes only
        // InsertId; a null argument does not equal "NotSet" and is stored.
        if(!Objects.equals(RewardId, "NotSet")){
            System.out.println();
            PlatformManager.sfAdConfig.RewardId = RewardId;
        }
        if(!Objects.equals(InsertId, "NotSet")){
            PlatformManager.sfAdConfig.InsertId = InsertId;
        }
        if(!Objects.equals(banner, "NotSet")){
            PlatformManager.sfAdConfig.bannerId = banner;
        }
        abTypeSet = true; //initParam no longer overwrites the ad ids
        DeBugLog("SfInit_RewardId2", PlatformManager.sfAdConfig.RewardId);
        DeBugLog("SfInit_InsertAd2", PlatformManager.sfAdConfig.InsertId);
        DeBugLog("SfInit_BannerId2", PlatformManager.sfAdConfig.bannerId);
        // Persisted so IsFormFireBaseNotice can build its event name on a later launch.
        DataCache.getInstance().setString("abtype", ABtype);
    }

    /**
     * For processing firebase notif on initialisation.
     *
     * If the activity was opened from a notification, log a Firebase event named
     * by the cached abtype followed by the notification's game_enter value.
     */
    public void IsFormFireBaseNotice(Activity activity) //called by initSDK
    {

        // Extras come from the intent that launched the activity; a notification tap adds
        // from_notification and game_enter there.
        Bundle bundle = activity.getIntent().getExtras();
        Log.d("FCM","IsFormFireBaseNotice: " + bundle);
        // Falls back to "C1_0_0_" when SetABtype has never stored a value.
        String ABtype = DataCache.getInstance().getString("abtype", "C1_0_0_");

        if(ABtype != null){
            // Dots become underscores, e.g. "B2.1_" turns into "B2_1_", so the stored value works
            // inside a Firebase event name.
            ABtype = ABtype.replace(".", "_");
        }

        Log.d("FCM","IsFormFireBaseNotice: abtype " + ABtype);
        if(bundle!=null){
            Log.d("FCM", "IsFormFireBaseNotice: from_notification " + bundle.containsKey("from_notification"));
        }

        // Only launches from a notification are counted; an ordinary launch logs nothing.
        if (bundle != null && bundle.containsKey("from_notification") ){

            Log.d("FCM","IsFormFireBaseNotice: game_enter" + bundle.getString("game_enter"));
            // Fetched again here because this method can be called on its own, and the static
            // field must not be null below.
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle params = new Bundle();
            // Name is abtype plus game_enter, e.g. "C1_0_0_" with "daily" gives "C1_0_0_daily"; a
            // missing game_enter appends the text "null".
            String eventId = ABtype + bundle.getString("game_enter"); //identifier to identify the notification.

            params.putString("eventId",eventId);
            firebaseAnalytics.logEvent(eventId, params);
        }
    }

}
