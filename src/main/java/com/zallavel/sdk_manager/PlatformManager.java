/*
 * Routes ad, analytics, lifecycle and login calls from the app to one PlatformCommon
 * implementation chosen at runtime. getInstance reads sfAdConfig.currentPlatform on first use,
 * loads the matching implementation class by name through reflection and caches it in platform.
 * Most of the other static methods forward to that instance, filling in the shared static
 * activity, sfAdConfig and viewGroup fields, so those fields must be assigned before the calls
 * that read them. The login methods bypass the platform instance: they look up a login manager
 * class by name and bridge its callback interfaces to the local result interfaces with dynamic
 * proxies.
 */
package com.zallavel.sdk_manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.zallavel.lib_commons.AdjustConfig;
import com.zallavel.lib_commons.CallBackConfig;
import com.zallavel.lib_commons.CommonConfig;
import com.zallavel.lib_commons.PlatformCommon;
import com.zallavel.lib_commons.SaveKey;
import com.zallavel.lib_commons.SfAdConfig;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.lib_commons.SfBannerListener;
import com.zallavel.lib_commons.SfInsertAdListener;
import com.zallavel.lib_commons.SfRewardVideoListener;
import com.zallavel.lib_commons.SfSdkInitListener;
import com.zallavel.manager.SdkInitListenerWrapper;
import com.zallavel.manager.BannerListenerWrapper;
import com.zallavel.manager.RewardVideoListenerWrapper;
import com.zallavel.manager.AdInitListenerWrapper;

import java.lang.reflect.Method;
import java.util.Map;

public class PlatformManager {
    /**
     * Cached implementation; null means it has not been created yet or creation failed, and in
     * either case the next getInstance call tries again.
     */
    public static PlatformCommon platform = null;
    public static SaveKey saveKey;
    public static ViewGroup viewGroup;
    /**
     * Its currentPlatform picks the implementation, and initBanner, initSDK and initDanJiSDK read
     * it at call time, so it must be set before any method that reaches getInstance.
     */
    public static SfAdConfig sfAdConfig;
    public static CallBackConfig callBackConfig;
    public static CommonConfig commonConfig;
    public static AdjustConfig adjustConfig;
    /**
     * Read each time a forwarding method runs, so reassigning it redirects every later ad and
     * lifecycle call to the new activity.
     */
    public static Activity activity;

    /**
     * Even this first call goes through getInstance, so sfAdConfig must already be assigned here.
     */
    public static void initParam(Context context) {
        getInstance().initParam(context);
    }

    public static void initSDK(SfSdkInitListener initListener, boolean isDebug) {
        // The caller's listener is wrapped in SdkInitListenerWrapper before the implementation
        // sees it, and the current sfAdConfig and activity are passed along.
        PlatformManager.getInstance().initSDK(sfAdConfig, activity, new SdkInitListenerWrapper(initListener), isDebug);
    }

    public static void initBanner(boolean visible, boolean vertical, Integer marginX, Integer marginY, int align, int offsetY, SfBannerListener sfBannerListener) {
        // The banner id comes from sfAdConfig.bannerId, not from a parameter, so changing the
        // config changes which banner later calls load.
        getInstance().initBanner(sfAdConfig.bannerId, visible, vertical, marginX, marginY, align, offsetY, activity, new BannerListenerWrapper(sfBannerListener));
    }

    public static void initVideoAd(boolean visible, SfRewardVideoListener sfRewardVideoListener) {
        // Passes 0f for both float arguments and hands the listener over unwrapped, unlike
        // showVideoAd, which wraps it.
        getInstance().initVideoAd(activity, 0f, 0f, visible, sfRewardVideoListener);
    }

    public static void initIconAd(String iconId) {
        getInstance().initFloatIconAd(activity, iconId);
    }

    public static void showIconAd(String iconId, int iconPosX, int iconPosY) {
        getInstance().showFloatIconAd(activity, iconId, iconPosX, iconPosY);
    }

    public static void hideIconAd(String iconId) {
        getInstance().hideFloatIconAd(iconId);
    }

    public static void initDanJiSDK(Application application, SfAdInitListener sfAdInitListener) {
        getInstance().initDanJiSdk(application, sfAdConfig, new AdInitListenerWrapper(sfAdInitListener));
    }

    public static void initInsertAd(SfInsertAdListener sfInsertAdListener) {
        getInstance().initInsertAd(0f, 0f, activity, sfInsertAdListener);
    }

    public static void initNative(String nativeAdId) {
        // Uses the static viewGroup, which must be assigned before this call.
        getInstance().initNative(activity, nativeAdId, viewGroup);

    }

    public static void showNative(SfAdInitListener sfAdInitListener) {
        getInstance().showNative(activity, sfAdInitListener);
    }

    public static void hideNative() {
        getInstance().hideNative(activity);
    }

    public static void showVideoAd(String rewardId, SfRewardVideoListener sfRewardVideoListener) {
        // Wraps the listener in RewardVideoListenerWrapper before forwarding.
        getInstance().showVideoAd(activity, rewardId, new RewardVideoListenerWrapper(sfRewardVideoListener));

    }

    public static void showInterNative(SfAdInitListener sfAdInitListener) {
        getInstance().showInterNative(activity, sfAdInitListener);
    }

    public static void hideInterNative() {
        getInstance().hideInterNative(activity);
    }

    public static void showInsertAd(String insertId, SfInsertAdListener sfInsertAdListener) {
        getInstance().showInsertAd(activity, insertId, sfInsertAdListener);
    }

    public static void DeBugLog(String tag, String message) {
        getInstance().DeBugLog(tag, message);
    }

    public static void jumpLeisureSubject() {
        getInstance().jumpLeisureSubject();
    }

    public static void hideBanner() {
        getInstance().hideBanner(activity);
    }

    public static void exit() {
        getInstance().exit(activity);
    }

    public static void loadBanner() {
        getInstance().loadBanner(activity);
    }

    public static void showExistBanner() {
        getInstance().showExistBanner(activity);
    }

    public static void destroyAd() {
        getInstance().destroyAd();
    }

    public static void login(Context context) {
        getInstance().Login(context);
    }

    /**
     * Returns before touching the login manager when callback is null, because a result could not
     * be delivered anywhere.
     */
    public static void login(Activity activity, final LoginResultCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            Class<?> cls = Class.forName("com.zallavel.login.SfLoginManager");
            Class<?> callbackClass = Class.forName("com.zallavel.login.SfLoginManager$LoginCallback");
            // The proxy implements the login manager's LoginCallback interface with that
            // interface's own class loader, so the login module can call it without depending on
            // this module's types.
            Object callbackProxy = java.lang.reflect.Proxy.newProxyInstance(
                    callbackClass.getClassLoader(),
                    new Class[]{callbackClass},
                    (proxy, method, args) -> {
                        // Only onResult is forwarded; any other method called on the proxy does
                        // nothing and returns null.
                        if ("onResult".equals(method.getName())) {
                            String status = "";
                            // The first argument is turned into text with String.valueOf, so an
                            // Integer 1 becomes "1", while a null or absent argument becomes "".
                            if (args != null && args.length > 0 && args[0] != null) {
                                status = String.valueOf(args[0]);
                            }
                            callback.onResult(status);
                        }
                        return null;
                    }
            );
            // Requires a public static login(Activity, LoginCallback); invoke with a null target
            // works only because the method is static.
            Method loginMethod = cls.getMethod("login", Activity.class, callbackClass);
            loginMethod.invoke(null, activity, callbackProxy);
        } catch (Exception e) {
            DeBugLog("SFLoginSDK", "Open login failed: " + e.getMessage());
            callback.onResult("");
        }
    }

    /**
     * Unlike login, a null callback does not stop the call: logout still runs, and the null check
     * happens in the proxy and in the catch block.
     */
    public static void logout(Activity activity, final LogoutResultCallback callback) {
        try {
            Class<?> cls = Class.forName("com.zallavel.login.SfLoginManager");
            Class<?> callbackClass = Class.forName("com.zallavel.login.SfLoginManager$LogoutCallback");
            Object callbackProxy = java.lang.reflect.Proxy.newProxyInstance(
                    callbackClass.getClassLoader(),
                    new Class[]{callbackClass},
                    (proxy, method, args) -> {
                        if ("onResult".equals(method.getName()) && callback != null) {
                            boolean success = false;
                            // Anything other than a Boolean first argument, including null, is
                            // reported as false.
                            if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                                success = (Boolean) args[0];
                            }
                            callback.onResult(success);
                        }
                        return null;
                    }
            );
            Method logoutMethod = cls.getMethod("logout", Activity.class, callbackClass);
            logoutMethod.invoke(null, activity, callbackProxy);
        } catch (Exception e) {
            DeBugLog("SFLoginSDK", "Logout failed: " + e.getMessage());
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * Same bridging as login, but looks up and invokes switchAccount with the same LoginCallback
     * interface.
     */
    public static void switchAccount(Activity activity, final LoginResultCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            Class<?> cls = Class.forName("com.zallavel.login.SfLoginManager");
            Class<?> callbackClass = Class.forName("com.zallavel.login.SfLoginManager$LoginCallback");
            Object callbackProxy = java.lang.reflect.Proxy.newProxyInstance(
                    callbackClass.getClassLoader(),
                    new Class[]{callbackClass},
                    (proxy, method, args) -> {
                        if ("onResult".equals(method.getName())) {
                            String status = "";
                            if (args != null && args.length > 0 && args[0] != null) {
                                status = String.valueOf(args[0]);
                            }
                            callback.onResult(status);
                        }
                        return null;
                    }
            );
            Method switchMethod = cls.getMethod("switchAccount", Activity.class, callbackClass);
            switchMethod.invoke(null, activity, callbackProxy);
        } catch (Exception e) {
            DeBugLog("SFLoginSDK", "Switch account failed: " + e.getMessage());
            callback.onResult("");
        }
    }

    public static void getLoginCredential(Context context, final LoginCredentialResultCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            Class<?> cls = Class.forName("com.zallavel.login.SfLoginManager");
            // Bridges the CredentialCallback interface; the result text is passed on unchanged,
            // and "" stands for both a null result and any failure.
            Class<?> callbackClass = Class.forName("com.zallavel.login.SfLoginManager$CredentialCallback");
            Object callbackProxy = java.lang.reflect.Proxy.newProxyInstance(
                    callbackClass.getClassLoader(),
                    new Class[]{callbackClass},
                    (proxy, method, args) -> {
                        if ("onResult".equals(method.getName())) {
                            String result = "";
                            if (args != null && args.length > 0 && args[0] != null) {
                                result = String.valueOf(args[0]);
                            }
                            callback.onResult(result);
                        }
                        return null;
                    }
            );
            Method credentialMethod = cls.getMethod("getLoginCredential", Context.class, callbackClass);
            credentialMethod.invoke(null, context, callbackProxy);
        } catch (Exception e) {
            DeBugLog("SFLoginSDK", "GetLoginCredential failed: " + e.getMessage());
            callback.onResult("");
        }
    }

    /**
     * Synchronous lookup: returns the user id as text, or "" when the result is null or any
     * reflection step fails.
     */
    public static String getLoginUserId(Context context) {
        try {
            Class<?> cls = Class.forName("com.zallavel.login.SfLoginManager");
            Method userIdMethod = cls.getMethod("getUserId", Context.class);
            Object result = userIdMethod.invoke(null, context);
            return result == null ? "" : String.valueOf(result);
        } catch (Exception e) {
            DeBugLog("SFLoginSDK", "GetLoginUserId failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * Local callback types, so callers never need the login manager's classes at compile time.
     */
    public interface LoginResultCallback {
        void onResult(String status);
    }

    public interface LogoutResultCallback {
        void onResult(boolean success);
    }

    public interface LoginCredentialResultCallback {
        void onResult(String resultJson);
    }

    public static void score(Activity activity) {
        getInstance().score(activity);
    }

    public static String getUuid(Context context) {
        return getInstance().getUuid(context);
    }

    public static void requestPermission() {
        getInstance().requestPermission(activity);
    }

    public static void onResume() {
        getInstance().onResume(activity);
    }

    public static void onPause() {
        getInstance().onPause(activity);
    }

    public static void GetAdjustId(Activity activity) {
        getInstance().GetAdjustId(activity);
    }

    public static void GetVerifiedInfo() {
        getInstance().GetVerifiedInfo();
    }

    public static void AdjustRevenueEvent(String adjustToken, float revenue, String unit) {
        getInstance().AdjustRevenueEvent(adjustToken, revenue, unit);
    }

    public static void FireBaseEvent(String Key) {
        getInstance().FireBaseEvent(Key);
    }

    public static void AdjustEvent(String Key) {
        getInstance().AdjustEvent(Key);
    }

    public static void AdjustEvent(String Key, float amount, String unit) {
        getInstance().AdjustEvent(Key, amount, unit);
    }

    public static void FireBaseEvent(String Key, String ID) {
        getInstance().FireBaseEvent(Key, ID);
    }

    public static void onDestroy() {
        // Forwards to the implementation's onDestory method, whose name is spelled that way in
        // PlatformCommon.
        getInstance().onDestory(activity);
    }

    public static void MaxEvent(Activity activity, String keyName, Map<String, String> map) {
        getInstance().MaxEvent(activity, keyName, map);
    }

    public static void SetABtype(String value, String AB_Value, String maxValue, String ma_ab) {
        getInstance().SetABtype(value, AB_Value, maxValue, ma_ab);
    }

    /**
     * Synchronized so that threads racing on the first call create and cache just one
     * implementation.
     */
    public static synchronized PlatformCommon getInstance() {
        if (platform != null) {
            return platform;
        }

        // sfAdConfig must be non-null here. No default branch exists, so an unmatched value leaves
        // platform null and returns null.
        switch (sfAdConfig.currentPlatform) {
            case _233:
                platform = createPlatform("com.zallavel.lib_233_sdk.Platform233Manager");
                break;
            case _4399:
                platform = createPlatform("com.zallavel.lib_4399_sdk.Platform4399Manager");
                break;
            case XIAOMI:
                platform = createPlatform("com.zallavel.lib_xiaomi_sdk.XiaoMiManager");
                break;
            case VIVO:
                platform = createPlatform("com.zallavel.lib_vivo_sdk.VivoManager");
                break;
            case OPPO:
                platform = createPlatform("com.zallavel.lib_oppo_sdk.OppoManager");
                break;
            case BYTEDANCE:
                platform = createPlatform("com.zallavel.lib_gdt_sdk.GdtManager");
                break;
            case OHAYOO:
                platform = createPlatform("com.zallavel.lib_ohayoo_sdk.OppoManager");
                break;
            case GOOGLE:
                platform = createPlatform("com.zallavel.sdkad.GoogleManager");
                break;
            case GOOGLE_ADmob:
                platform = createPlatform("com.zallavel.ggAdmob.GoogleADMobManager");
                break;
            case GOOGLE_Max:
                platform = createPlatform("com.zallavel.ggMax.GoogleMaxManager");
                break;
        }
        return platform;
    }

    /**
     * The named class needs a public no-argument constructor, and the result is cast to
     * PlatformCommon. A ClassCastException is not among the caught types and propagates to the
     * caller.
     */
    public static PlatformCommon createPlatform(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return (PlatformCommon) clazz.getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("error", "--------ClassNotFoundException--------" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e("error", "--------NoSuchMethodException--------" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("error", "--------IllegalAccessException--------" + e.getMessage());
        } catch (InstantiationException e) {
            Log.e("error", "--------InstantiationException--------" + e.getMessage());
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Raised when the constructor itself throws; the underlying cause is logged because
            // the wrapper's own message is usually empty.
            Log.e("error", "--------InvocationTargetException-----" + e.getCause());
            Throwable cause = e.getCause();
            if (cause != null) {
                // 打印真正的错误类型和错误信息
                Log.e("error", "--------InvocationTargetException---------" + "真正错误类型: " + cause.getClass().getName());
                Log.e("error", "--------InvocationTargetException---------" + "真正错误信息: " + cause.getMessage());
                cause.printStackTrace();
            } else {
                Log.e("error", "--------InvocationTargetException---------" + "cause为null, 打印e5堆栈:");
                e.printStackTrace();
            }
        }
        // Reached after any caught failure; getInstance stores this null and retries on its next
        // call.
        return null;
    }
}
