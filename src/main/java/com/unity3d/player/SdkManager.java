/*
 * Connects Unity game scripts to native services: rewarded, interstitial, banner and legacy native
 * ads, purchases and purchase recovery, login, analytics events, dialogs, clipboard, store page
 * and vibration. Results go back through JavaBridge, which splits an "Object.Method" callback name
 * and calls UnityPlayer.UnitySendMessage. Most methods use the static appActivity set by initSdk,
 * so that call must come first. Callback targets are kept in PlatformManager.callBackConfig and
 * read only when a listener fires, so a later call retargets any answer still pending. Ad
 * preloading starts once both initSdk has succeeded and SetABtype has run, in either order.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.lib_commons.DataCache;
import com.zallavel.lib_commons.GetPriceListener;
import com.zallavel.lib_commons.HeightAndWidthUtil;
import com.zallavel.lib_commons.NetStateReceiver;
import com.zallavel.lib_commons.PayResumeListener;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.lib_commons.SfBannerListener;
import com.zallavel.lib_commons.SfInsertAdListener;
import com.zallavel.lib_commons.SfIsPayOrderListener;
import com.zallavel.lib_commons.SfRewardVideoListener;
import com.zallavel.lib_commons.SfSdkInitListener;
import com.zallavel.sdk_manager.PlatformManager;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class  SdkManager {
    /**
     * The methods of this class read this but never assign it. GetPackageVersion and initBanner
     * dereference it directly, while GetSignatureSHA256 falls back to appActivity when it is null.
     */
    public static Context context;
    /**
     * Assigned by initSdk before the platform SDK starts. Nearly every bridge method dereferences
     * it without a check, so calls made before initSdk throw, except where a null check is written
     * out.
     */
    public static UnityPlayerActivity appActivity;

    /**
     * Replaced, not reused, by every preLoadVideoAd call. A cancelled Timer cannot schedule again,
     * so holding the old instance would make the next schedule throw IllegalStateException.
     */
    private static Timer timer = new Timer();
    /**
     * Callback target of the rewarded ad currently shown. It is read and cleared together with
     * isRewardVideoRequestPending under the SdkManager.class lock.
     */
    private static String funNameShowVideo = null;
    private static boolean isRewardVideoRequestPending = false;
    /**
     * Lets showBanner start an explicit banner load at most once over the process lifetime.
     */
    private static boolean loadFirst = true;
    private static boolean isLoadBannerSuccess = false;
    /**
     * Volatile because the platform SDK may report init from another thread while Unity polls
     * IsSdkInitDone and GetSdkInitError.
     */
    private static volatile boolean isSdkInitDone = false;
    private static volatile boolean isSdkInitStarted = false;
    /**
     * Holds "" while init has not failed, and holds the failure text, or "unknown", after
     * onFailed.
     */
    private static volatile String sdkInitError = "";
    /**
     * Set by SetABtype. Together with isSdkInitDone it gates tryInitAd.
     */
    private static boolean isABTypeSet = false;
    private static boolean isRewardAdEnabled = false;
    private static boolean isInsertAdEnabled = false;
    private static boolean isBannerAdEnabled = false;
    /**
     * Chooses the failure message format of handlePayFailure. Each purchase start overwrites it,
     * so the most recently started purchase decides the format of every later failure.
     */
    private static boolean payCallbackV2 = false;
    /**
     * Optional Unity target for recovered purchases that carry a web order. When it is empty,
     * reRepayWithGoods falls back to rePayFunction.
     */
    private static String goodsRePayFunction = "";
    /**
     * Claims the pending request under the lock so that only the first reward, failure or skip
     * event answers Unity. A second event, from either the show or the preload listener, sees the
     * flag false and returns. The bridge call runs after the lock is released.
     */
    private static void completeRewardVideoRequest(boolean rewarded) {
        String funName;
        synchronized (SdkManager.class) {
            if (!isRewardVideoRequestPending) {
                return;
            }
            isRewardVideoRequestPending = false;
            funName = funNameShowVideo;
            funNameShowVideo = null;
        }
        if (funName != null && !funName.isEmpty()) {
            JavaBridge(funName, rewarded ? "(true)" : "(false)");
        }
    }
    /**
     * Example: func "GameRoot.OnPay" and param "(true,\"1\")" send method OnPay to object GameRoot
     * with the text true,"1". The param must be at least "()" because the outer two characters are
     * stripped, and "()" sends an empty string. The split uses a literal dot, so "A.B.C" targets
     * A.B and drops C.
     */
    private static void JavaBridge(String func, String param) {
        if (func == null || param == null || param.length() < 2) {
            return;
        }
        String[] functionList = func.split(java.util.regex.Pattern.quote("."));
        if (functionList.length < 2) {
            return;
        }
        String callbackArgs = param.substring(1, param.length() - 1);
        UnityPlayer.UnitySendMessage(functionList[0], functionList[1], callbackArgs);
    }

    /**
     * Unlike JavaBridge, the payload is sent as it is, without parentheses to strip. A null
     * payload becomes an empty string, and a callback name without a dot is logged and dropped.
     */
    private static void JavaBridgeCredential(String func, String credentialJson) {
        if (func == null) {
            return;
        }
        String[] functionList = func.split(java.util.regex.Pattern.quote("."));
        if (functionList.length < 2) {
            PlatformManager.DeBugLog("SFLoginSDK", "Invalid credential callback name");
            return;
        }
        UnityPlayer.UnitySendMessage(functionList[0], functionList[1], credentialJson != null ? credentialJson : "");
    }
    /**
     * Posts to the UI thread so that callers on any thread can use it. Empty text is skipped,
     * which also covers GetXmlString returning "" for a missing resource.
     */
    private static void Toast(String msg) {
        if (msg==null || Objects.equals(msg, "") || msg.isEmpty()) {
            return;
        }
        appActivity.runOnUiThread(()->{Toast.makeText(appActivity,msg,Toast.LENGTH_SHORT).show();});
    }
    /**
     * Returns "" for a missing string resource, or before initSdk gave an activity, which Toast
     * then skips.
     */
    private static String GetXmlString(String stringName)
    {
        if (appActivity == null) return "";
        int resId = appActivity.getResources().getIdentifier(stringName,"string",appActivity.getPackageName());
        if (resId == 0)
            return "";
        return appActivity.getString(resId);
    }
    public static void score(){
        PlatformManager.score(appActivity);
    }
    public static void GetAdjustId()
    {
        PlatformManager.GetAdjustId(appActivity);
    }

    /**
     * The cache is read with a null default. Only a null result requests the id from Adjust and
     * returns null, so the caller has to ask again later.
     */
    public static String GetAdid(){
        // The cache key includes the package name, for example "Adid" followed by
        // "com.example.game".
        String Adid = com.zallavel.lib_commons.DataCache.getInstance().getString("Adid" + appActivity.getPackageName(),null);
        if (Adid != null) return Adid;
        GetAdjustId();
        return null;
    }

    public static void AdjustEvent(String Event)
    {
        PlatformManager.AdjustEvent(Event);

    }

    public static void AdjustEvent(String Event, float amount, String currency)
    {
        PlatformManager.AdjustEvent(Event,amount, currency);
    }

    public static void FireBaseEvent(String Event)
    {
        PlatformManager.FireBaseEvent(Event);
    }

    public static void FireBaseEvent(String EventName, String Param) {
        PlatformManager.FireBaseEvent(EventName, Param);

    }


    public static void AdjustRevenueEvent(String adjustEventToken,float revenue, String currency)
    {
        PlatformManager.AdjustRevenueEvent(adjustEventToken,revenue,currency);
    }

    /**
     * Sends to AppLovin's event service directly, while the three-argument overload goes through
     * PlatformManager.MaxEvent.
     */
    public static void MaxEvent(String name, Map<String, String> params){
        AppLovinSdk.getInstance( appActivity ).getEventService().trackEvent(name, params);
    }

    /**
     * Wraps a single key/value pair into a one-entry map before forwarding it.
     */
    public void MaxEvent(String FunName,String key,String  value){
        Map<String,String> event=new HashMap<String,String>();
        event.put(key,value);
        PlatformManager.MaxEvent(appActivity,FunName,event);
    }

    /**
     * Only FunName and Value reach the event; Key plays no part.
     */
    @Deprecated
    public static void  onEventObject (String FunName,String Key,String Value)
    {
        FireBaseEvent(FunName,Value);
    }

    public static String GetUuid() {
        String DeviceID = PlatformManager.getUuid(appActivity);
        PlatformManager.DeBugLog("initSfSdk","GetUuid" + DeviceID);
        return DeviceID;
    }

    public static String GetLoginUserId() {
        String userId = PlatformManager.getLoginUserId(appActivity);
        PlatformManager.DeBugLog("SFLoginSDK", "GetLoginUserId=" + userId);
        return userId;
    }

    /**
     * The auth code is escaped so that it fits inside the quoted argument. Backslashes are doubled
     * first, because the later replacements add backslashes that must not be doubled again. For
     * example, a"b becomes a\"b, and Unity receives "a\"b" with its quotes. A null code sends just
     * two quote characters.
     */
    public static void Login(final String FunName) {
        PlatformManager.login(appActivity, new PlatformManager.LoginResultCallback() {
            @Override
            public void onResult(String authCode) {
                String escapedAuthCode = authCode != null ? authCode
                        .replace("\\", "\\\\")
                        .replace("\"", "\\\"")
                        .replace("\n", "\\n")
                        .replace("\r", "\\r") : "";
                JavaBridge(FunName, "(\"" + escapedAuthCode + "\")");
            }
        });
    }

    /**
     * The credential JSON reaches Unity as it is, through JavaBridgeCredential, with no
     * parenthesis wrapping or escaping.
     */
    public static void GetLoginCredential(final String FunName) {
        PlatformManager.getLoginCredential(appActivity, new PlatformManager.LoginCredentialResultCallback() {
            @Override
            public void onResult(String credentialJson) {
                JavaBridgeCredential(FunName, credentialJson);
            }
        });
    }

    /**
     * Uses the same escaping and quoting as Login, so both answers have the same shape in Unity.
     */
    public static void SwitchAccount(final String FunName) {
        PlatformManager.switchAccount(appActivity, new PlatformManager.LoginResultCallback() {
            @Override
            public void onResult(String authCode) {
                String escapedAuthCode = authCode != null ? authCode
                        .replace("\\", "\\\\")
                        .replace("\"", "\\\"")
                        .replace("\n", "\\n")
                        .replace("\r", "\\r") : "";
                JavaBridge(FunName, "(\"" + escapedAuthCode + "\")");
            }
        });
    }

    /**
     * Unity receives the bare text true or false.
     */
    public static void Logout(final String FunName) {
        PlatformManager.logout(appActivity, new PlatformManager.LogoutResultCallback() {
            @Override
            public void onResult(boolean success) {
                JavaBridge(FunName, "(" + success + ")");
            }
        });
    }

    public static String GetSystem() {
        // For example, "Android 14".
        String System = "Android " + android.os.Build.VERSION.RELEASE;
        PlatformManager.DeBugLog("initSfSdk","GetSystem" + System);
        return System;
    }

    public static String GetBrand() {
        String brand = android.os.Build.BRAND;
        PlatformManager.DeBugLog("initSfSdk","GetBrand" + brand);
        return brand;
    }


    public static String GetPackageName() {
        String packageName = appActivity.getPackageName();
        PlatformManager.DeBugLog("initSfSdk","GetPackageName" + packageName);
        return packageName;
    }

    /**
     * Reads versionName from the package info of context, which must be non-null. A
     * NameNotFoundException yields the fallback "1.0.0" instead of an error.
     */
    public static String GetPackageVersion() {

        // 获取包管理器实例
        PackageManager packageManager = context.getPackageManager();

        try {
            // 获取应用的包信息
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            // 获取应用的版本名称
            String versionName = packageInfo.versionName;
            PlatformManager.DeBugLog("initSfSdk","GetPackageVersion" + versionName);
            return versionName;

        } catch (PackageManager.NameNotFoundException e) {
            PlatformManager.DeBugLog("initSfSdk","GetAppVersion error" + e.getMessage());
            return "1.0.0"; // 默认版本名称
        }
    }

    /**
     * Returns the SHA-256 digest of the first APK signer's certificate as colon-separated
     * uppercase hex, or "" when there is no context, no signer or an exception. signingInfo needs
     * API 28 or later, which matches the GET_SIGNING_CERTIFICATES flag.
     */
    public static String GetSignatureSHA256() {
        Context signatureContext = context != null ? context : appActivity;
        if (signatureContext == null) {
            PlatformManager.DeBugLog("initSfSdk", "GetSignatureSHA256 error: context is null");
            return "";
        }

        try {
            PackageInfo packageInfo = signatureContext.getPackageManager().getPackageInfo(
                    signatureContext.getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signatures;
            if (packageInfo.signingInfo != null) {
                signatures = packageInfo.signingInfo.getApkContentsSigners();
            } else {
                signatures = null;
            }
            if (signatures == null || signatures.length == 0) {
                PlatformManager.DeBugLog("initSfSdk", "GetSignatureSHA256 error: signature is empty");
                return "";
            }

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] fingerprint = digest.digest(signatures[0].toByteArray());
            // A 32-byte digest gives 32 two-digit pairs and 31 colons, which is 95 characters and
            // exactly 32 * 3 - 1.
            StringBuilder builder = new StringBuilder(fingerprint.length * 3 - 1);
            for (int i = 0; i < fingerprint.length; i++) {
                if (i > 0) {
                    builder.append(':');
                }
                // Masking turns a signed byte such as -1 into 255, so it prints as FF. Example:
                // bytes 0x0A and 0xFF produce "0A:FF".
                builder.append(String.format(Locale.US, "%02X", fingerprint[i] & 0xFF));
            }

            String sha256 = builder.toString();
            return sha256;
        } catch (Exception e) {
            PlatformManager.DeBugLog("initSfSdk", "GetSignatureSHA256 error: " + e.getMessage());
            return "";
        }
    }

   
    /**
     * Returns the device country code, not the language. The country is replaced with "None" when
     * it is CN and the language is not zh. Examples: zh_CN gives "CN", en_CN gives "None", en_US
     * gives "US", and a locale without a country gives "".
     */
    public static String setLanguage(){
        Locale locale = Locale.getDefault();
        String langType = locale.getLanguage();
        String countryType = locale.getCountry();
        String language = countryType;
        if (!langType.equals("zh") && countryType.equals("CN")) {
            language = "None";
        }
        PlatformManager.DeBugLog("setLanguage","lang=========" + language);
        return language;
    }

    /**
     * After copying, shows the "Copied" string resource as a toast. The toast is skipped when that
     * resource is missing.
     */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) appActivity.getSystemService(appActivity.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copy_text", text);
        clipboard.setPrimaryClip(clip);
        Toast(GetXmlString("Copied"));
    }

    /**
     * The dialog is built on the UI thread and cannot be cancelled, so one of the two buttons
     * always answers. Confirm sends an empty message. Exit sends "false" with its quotes, so Unity
     * can tell the buttons apart. Button labels come from string resources and are blank if those
     * are missing.
     */
    public static void openModel(final String title, final String content, final String FunName) {
        appActivity.runOnUiThread(() -> {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(appActivity, com.google.android.material.R.style.Theme_MaterialComponents_Light_Dialog);
            String Confirm =GetXmlString("Confirm");
            String exit =GetXmlString("Exit");
            MaterialAlertDialogBuilder materialAlertDialogBuilder= new MaterialAlertDialogBuilder(contextThemeWrapper)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(false)
                    .setPositiveButton(Confirm, (dialog, which) -> {
                        dialog.dismiss();
                        JavaBridge(FunName, "()");


                    })
                    .setNegativeButton(exit, (dialog, which) -> {
                        dialog.dismiss();
                        JavaBridge(FunName, "(\"false\")");

                    });
            materialAlertDialogBuilder.show();

        });
    }

    /**
     * Uses the same pattern as openModel, but with only the Confirm button, which sends an empty
     * message.
     */
    public static void openModelSingle(final String title, final String content, final String FunName) {
        appActivity.runOnUiThread(() -> {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(appActivity, com.google.android.material.R.style.Theme_MaterialComponents_Light_Dialog);
            String Confirm =GetXmlString("Confirm");
            MaterialAlertDialogBuilder materialAlertDialogBuilder= new MaterialAlertDialogBuilder(contextThemeWrapper)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(false)
                    .setPositiveButton(Confirm, (dialog, which) -> {
                        dialog.dismiss();
                        JavaBridge(FunName, "()");


                    });
            materialAlertDialogBuilder.show();

        });
    }

    /**
     * Tries the store app first with a market URI restricted to the Play Store package. If
     * startActivity throws, for example because no store app is installed, it opens the web
     * listing instead. A second failure is only logged.
     */
    public static void openGooglePlayPage() {
        if (appActivity == null) {
            PlatformManager.DeBugLog("openGooglePlayPage", "appActivity is null");
            return;
        }

        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String packageName = appActivity.getPackageName();
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName));
                    marketIntent.setPackage("com.android.vending");
                    appActivity.startActivity(marketIntent);
                } catch (Exception e) {
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        appActivity.startActivity(webIntent);
                    } catch (Exception webException) {
                        PlatformManager.DeBugLog("openGooglePlayPage",
                                "Unable to open Google Play page: " + webException.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Logs the title and content, joined with no separator. Nothing is sent to Unity.
     */
    public static void errorReport(String LogTitle,String Content) {
        PlatformManager.DeBugLog("errorReport","====AndroidManager OnError========" + LogTitle + Content);
        Map<String,String> params=new HashMap<String,String>();
        params.put(LogTitle,Content);
    }
    /**
     * Runs the v1 flow: a blank Sign answers at once, and failures use the toast-and-empty-message
     * format.
     */
    @Deprecated
    public static void purchaseProduct(String PhpOrder,String ProductId,String Price,String UUID,String Sign,String FunName)
    {
        startPurchaseProduct(PhpOrder, ProductId, Price, UUID, Sign, FunName, false);
    }

    public static void purchaseProductV2(String PhpOrder,String ProductId,String Price,String UUID,String Sign,String FunName)
    {
        startPurchaseProduct(PhpOrder, ProductId, Price, UUID, Sign, FunName, true);
    }

    /**
     * Sign is used as the web order. When Sign is blank, v1 answers an empty message and stops,
     * while v2 uses PhpOrder instead. payCallbackV2 and PayCallFunction are set before any check,
     * so even the unavailable-activity failure, -10001, is reported in the chosen format.
     */
    private static void startPurchaseProduct(final String PhpOrder,final String ProductId,final String Price,final String UUID,final String Sign,final String FunName, boolean isV2)
    {
        payCallbackV2 = isV2;
        PlatformManager.callBackConfig.PayCallFunction = FunName;
        String webOrder = Sign;
        if (webOrder == null || webOrder.trim().isEmpty()) {
            if (!isV2) {
                JavaBridge(FunName, "()");
                return;
            }
            webOrder = PhpOrder;
        }
        final String effectiveWebOrder = webOrder;

        if (appActivity == null || appActivity.isFinishing()) {
            handlePayFailure(-10001, "Payment activity is unavailable");
            return;
        }

        // 切换到主线程执行UI操作
        appActivity.runOnUiThread(() -> {
            try {
                // Parsing happens inside the try, so a non-numeric ProductId or Price, such as
                // "abc", is reported as -10001 "Payment dispatch failed" instead of throwing on
                // the UI thread.
                GooglePayManager.CheckNoPayOrder(appActivity, Integer.parseInt(ProductId), Double.parseDouble(Price), PhpOrder, UUID,effectiveWebOrder, new SfIsPayOrderListener() {
                    @Override
                    public void PaySucceed(String mProductId, String mOrder, float payPrice, String mGoogleOrder, String productToken, String sfOrder) {
                        // Plain success is sent through the with-goods path so that Unity always
                        // receives the web order as its ninth field.
                        PaySucceedWithGoods(mProductId, mOrder, payPrice, mGoogleOrder, productToken, sfOrder, effectiveWebOrder);
                    }

                    @Override
                    public void PayFail(int errorCode, String errorMsg) {
                        handlePayFailure(errorCode, errorMsg);
                    }

                    @Override
                    public void PayFail(String data) {
                        handlePayFailure(data);
                    }

                    @Override
                    public void BePayAndReward(String mProductId, String mOrder, float payPrice, String mGoogleOrder, String productToken, String sfOrder) {
                        // The BePay callbacks describe an earlier purchase, not the current one,
                        // so they are answered on the re-pay targets instead of PayCallFunction.
                        reRepay(mProductId, mOrder, String.valueOf(payPrice), mGoogleOrder, productToken, sfOrder);

                    }

                    @Override
                    public void BePayAndRewardWithGoods(String mProductId, String mOrder, float payPrice, String mGoogleOrder, String productToken, String sfOrder, String webOrder) {
                        reRepayWithGoods(mProductId, mOrder, String.valueOf(payPrice), mGoogleOrder, productToken, sfOrder, webOrder);

                    }

                    @Override
                    public void BePayNotReward(String mProductId, String mOrder, String payPrice, String mGoogleOrder, String productToken, String sfOrder) {
                        reRepay(mProductId, mOrder, payPrice, mGoogleOrder, productToken, sfOrder);

                    }

                    @Override
                    public void BePayNotRewardWithGoods(String mProductId, String mOrder, String payPrice, String mGoogleOrder, String productToken, String sfOrder, String webOrder) {
                        reRepayWithGoods(mProductId, mOrder, payPrice, mGoogleOrder, productToken, sfOrder, webOrder);

                    }

                    @Override
                    public void PaySucceedWithGoods(String mProductId, String mOrder, float payPrice, String mGoogleOrder, String productToken, String sfOrder, String webOrder) {
                        // Reads PayCallFunction when the event fires, not FunName, and sends nine
                        // quoted fields: true, product, order, price, store order, token, package
                        // name, order id and web order. Destroy runs only after the message has
                        // gone out.
                        JavaBridge(PlatformManager.callBackConfig.PayCallFunction, "(true,\"" + mProductId + "\",\"" + mOrder + "\",\"" + payPrice
                                + "\",\"" + mGoogleOrder + "\",\"" + productToken + "\",\"" + appActivity.getPackageName() + "\",\"" + sfOrder + "\",\"" + webOrder + "\")");
                        GooglePayManager.Destroy();
                        }
                })   ;
            }catch (Exception e){
                handlePayFailure(-10001, "Payment dispatch failed");
            }
        });
    }
    @Deprecated
    public static void onPay(String PhpOrder,String ProductId,String Price) {
        // Passes the literal text "null" as the profile, and PayCallFunction keeps whatever value
        // it already has.
        startPayByProfile(PhpOrder, ProductId, Price, "null", PlatformManager.callBackConfig.PayCallFunction, false);
    }
    @Deprecated
    public static void onPay(String PhpOrder,String ProductId,String Price,String FunName) {
        PlatformManager.callBackConfig.PayCallFunction = FunName;
        onPay(PhpOrder,ProductId,Price);
    }

    @Deprecated
    public static void onPayByProfile(String PhpOrder, String ProductId, String Price, String PayProfile, String FunName) {
        startPayByProfile(PhpOrder, ProductId, Price, PayProfile, FunName, false);
    }

    /**
     * Unlike startPurchaseProduct, this path does not check the activity and parses outside a try,
     * so a non-numeric ProductId throws NumberFormatException to the caller. Both callers pass
     * isV2 false.
     */
    private static void startPayByProfile(String PhpOrder, String ProductId, String Price, String PayProfile, String FunName, boolean isV2)
    {
        payCallbackV2 = isV2;
        PlatformManager.callBackConfig.PayCallFunction = FunName;
        GooglePayManager.CheckNoPayOrder(appActivity, Integer.parseInt(ProductId),Double.parseDouble(Price),PhpOrder,PayProfile, new SfIsPayOrderListener() {
            @Override
            public void PaySucceed(String mProductId, String mOrder, float payPrice, String mGoogleOrder, String productToken, String sfOrder) {
                PlatformManager.DeBugLog("onPay", "Google Billing purchase succeeded for product=" + mProductId);
                // Sends eight fields, with no web order, unlike the nine of the
                // startPurchaseProduct flow.
                JavaBridge(PlatformManager.callBackConfig.PayCallFunction, "(true,\"" + mProductId + "\",\"" + mOrder + "\",\"" + payPrice
                        + "\",\"" + mGoogleOrder + "\",\"" + productToken + "\",\"" + appActivity.getPackageName() + "\",\"" + sfOrder + "\")");
                GooglePayManager.Destroy();
            }

            @Override
            public void PayFail(String data) {
                PlatformManager.DeBugLog("onPay","paystep----onfailed-------------------------------"+data);
                handlePayFailure(data);
            }

            @Override
            public void PayFail(int errorCode, String errorMsg) {
                handlePayFailure(errorCode, errorMsg);
            }

            @Override
            public void BePayAndReward(String mProductId, String mOrder, float payPrice, String mGoogleOrder, String productToken, String sfOrder) {
                    // Here a rewarded earlier purchase goes to AdjustPurse, which marks RepayStep
                    // "1" and answers on PayCheckFunction, not to reRepay.
                    AdjustPurse(mProductId, payPrice, mGoogleOrder, productToken

                    );

            }

            @Override
            public void BePayNotReward(String mProductId, String mOrder, String payPrice, String mGoogleOrder, String productToken, String sfOrder) {
                    reRepay(mProductId, mOrder, payPrice, mGoogleOrder, productToken, sfOrder);

                }
        });
    }

    /**
     * Success wraps msg in parentheses, so Unity receives msg exactly. Failure sends false.
     */
    public static void ResumePayData(String result) {
        PlatformManager.DeBugLog("ResumePayData","ResumePayData: ");
        GooglePayManager.ResumePayData(appActivity, result, new PayResumeListener() {
            @Override
            public void onFailed(String msg) {
                JavaBridge(PlatformManager.callBackConfig.PayResumeFunction,"(false)");

            }

            @Override
            public void onSucceed(String msg) {
                JavaBridge(PlatformManager.callBackConfig.PayResumeFunction,"("+msg+")");

            }
        });
    }

    public static void ResumePayData(String result, String FunName) {

                PlatformManager.callBackConfig.PayResumeFunction = FunName;
                ResumePayData(result);
    }

    /**
     * Both targets are stored before the check runs, because the check's listener reads them when
     * its callbacks fire.
     */
    public static void checkPayData(String RePayFunction, String PayCheckFunction) {

                PlatformManager.callBackConfig.rePayFunction = RePayFunction;
                PlatformManager.callBackConfig.PayCheckFunction = PayCheckFunction;
                System.out.println("sfSevrer==================resumepay"+ RePayFunction);
                checkPayData();

    }

    /**
     * Sets the goods target first. An empty value makes reRepayWithGoods fall back to
     * RePayFunction.
     */
    public static void checkPayData(String RePayFunction, String PayCheckFunction, String GoodsRePayFunction) {

                SdkManager.goodsRePayFunction = GoodsRePayFunction;
                checkPayData(RePayFunction, PayCheckFunction);

    }

    /**
     * Runs a check with a null activity and fixed arguments. Only the four BePay callbacks act,
     * forwarding to reRepay or reRepayWithGoods; success and failure are ignored. Callers usually
     * set the targets first through one of the overloads.
     */
    public static void checkPayData() {
        Double price = 0.11;
        GooglePayManager.CheckNoPayOrder(null,1,price,"checkPay","null", new SfIsPayOrderListener() {
            @Override
            public void PaySucceed(String mProductId, String mOrder, float payPrice, String mGoogleOrder, String productToken, String sfOrder) {

            }

            @Override
            public void PayFail(String data) {

            }

            @Override
            public void BePayAndReward(String mProductId, String mOrder, float payPrice, String mGoogleOrder, String productToken, String sfOrder) {

                reRepay(mProductId, mOrder, String.valueOf(payPrice), mGoogleOrder, productToken, sfOrder);

            }

            @Override
            public void BePayAndRewardWithGoods(String mProductId, String mOrder, float payPrice, String mGoogleOrder, String productToken, String sfOrder, String webOrder) {
                reRepayWithGoods(mProductId, mOrder, String.valueOf(payPrice), mGoogleOrder, productToken, sfOrder, webOrder);

            }

            @Override
            public void BePayNotReward(String mProductId, String mOrder, String payPrice, String mGoogleOrder, String productToken, String sfOrder) {
                reRepay(mProductId, mOrder, payPrice, mGoogleOrder, productToken, sfOrder);

            }

            @Override
            public void BePayNotRewardWithGoods(String mProductId, String mOrder, String payPrice, String mGoogleOrder, String productToken, String sfOrder, String webOrder) {
                reRepayWithGoods(mProductId, mOrder, payPrice, mGoogleOrder, productToken, sfOrder, webOrder);

            }
        });
    }

    public static void getPrice(String productId) {
        PlatformManager.DeBugLog("getPrice","getPrice: ");
        GooglePayManager.getPrice(appActivity,productId,new GetPriceListener() {
            @Override
            public void onFailed(String msg) {
                PlatformManager.DeBugLog("getPrice","error: ");
                // Unity receives the literal text "a",null,null on failure.
                JavaBridge(PlatformManager.callBackConfig.GetPriceFunction,"(\"a"+"\",null,null)");
            }

            @Override
            public void onSucceed(String productId, String currencyCode, String price) {
                PlatformManager.DeBugLog("getPrice","onSucceed: "+currencyCode+"=======>"+PlatformManager.callBackConfig.GetPriceFunction+"(\""+productId+"\",\""+currencyCode+"\",\""+price+"\""+")");

                // Example: product "1", currency "USD" and price "0.99" send "1","USD","0.99", all
                // quoted.
                JavaBridge(PlatformManager.callBackConfig.GetPriceFunction,"(\""+productId+"\",\""+currencyCode+"\",\""+price+"\""+")");

            }
        });
    }

    public static void getPrice(String productId, String FunName) {
        PlatformManager.callBackConfig.GetPriceFunction = FunName;
        getPrice(productId);

    }

    /**
     * Unlike getPrice, the callback name and request id stay with this listener, so overlapping
     * queries answer their own targets and the caller can match each answer to its request.
     */
    public static void getPriceV2(String productId, String requestId, String FunName) {
        GooglePayManager.getPrice(appActivity, productId, new GetPriceListener() {
            @Override
            public void onFailed(String msg) {
                sendPriceResult(FunName, requestId, null, null, null, "native_query_failed");
            }

            @Override
            public void onSucceed(String productId, String currencyCode, String price) {
                sendPriceResult(FunName, requestId, productId, currencyCode, price, null);
            }
        });
    }

    /**
     * requestId must parse as a long. Otherwise the exception is logged and no answer is sent.
     * JSONObject.put with a null value removes the key, so a failure carries only requestID and
     * error, and a success has no error key. Example:
     * {"requestID":7,"priceID":"1","type":"USD","price":"0.99"}.
     */
    private static void sendPriceResult(String FunName, String requestId, String productId,
                                        String currencyCode, String price, String error) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("requestID", Long.parseLong(requestId));
            payload.put("priceID", productId);
            payload.put("type", currencyCode);
            payload.put("price", price);
            payload.put("error", error);
            JavaBridgeCredential(FunName, payload.toString());
        } catch (Exception e) {
            PlatformManager.DeBugLog("SFSDK-PRICE", "Unable to encode price callback");
        }
    }

    public static boolean hasPendingGamePayment() {
        DataCache dataCache = DataCache.getInstance();
        String purchaseToken = dataCache.getString(PlatformManager.saveKey.RepayDataPurchaseToken, "0");
        // "0" marks an empty slot. A stored token or product id, either one, counts as pending.
        return !"0".equals(purchaseToken)
                || !"0".equals(dataCache.getString(PlatformManager.saveKey.RepayDataProductId, "0"));
    }

    public static String GetSdkInitError() {
        return sdkInitError;
    }

    public static boolean IsSdkInitDone() {
        return isSdkInitDone;
    }

    /**
     * Clears the stored pending purchase once Unity has delivered it. Returns true when nothing is
     * stored, or after a match is cleared. Returns false on invalid input, on an unaccepted error
     * code, or when the stored product and token differ, which leaves the record intact.
     */
    public static boolean completePayDelivery(String productId, String purchaseToken, float paidPrice, int errorCode, boolean isRestore) {
        if (productId == null || productId.isEmpty() || purchaseToken == null || purchaseToken.isEmpty()
                || Float.isNaN(paidPrice) || Float.isInfinite(paidPrice) || paidPrice < 0) {
            return false;
        }
        // Error code 0 is always accepted, and -3 only when isRestore is true. Example: errorCode
        // -3 with isRestore false returns false.
        if (!(errorCode == 0 || (isRestore && errorCode == -3))) {
            return false;
        }

        DataCache dataCache = DataCache.getInstance();
        String currentProductId = dataCache.getString(PlatformManager.saveKey.RepayDataProductId, "0");
        String currentPurchaseToken = dataCache.getString(PlatformManager.saveKey.RepayDataPurchaseToken, "0");
        if ("0".equals(currentProductId) && "0".equals(currentPurchaseToken)) {
            return true;
        }
        // Both values must match. Example: stored product "5" and token "t" with a call of "5","x"
        // returns false and keeps the record.
        if (!productId.equals(currentProductId) || !purchaseToken.equals(currentPurchaseToken)) {
            return false;
        }

        // A normal delivery reports the purchase in USD before anything is cleared. A restore
        // clears without reporting.
        if (!isRestore) {
            GooglePayManager.sendPurchaseEvent2(appActivity, productId, paidPrice, "USD", purchaseToken, errorCode, false);
        }

        // Resets all eight repay keys to the "0" sentinel, which hasPendingGamePayment and the
        // check above read as empty.
        dataCache.setString(PlatformManager.saveKey.RepayDataProductId, "0");
        dataCache.setString(PlatformManager.saveKey.RepayDataPrice, "0");
        dataCache.setString(PlatformManager.saveKey.RepayDataOrderId, "0");
        dataCache.setString(PlatformManager.saveKey.RepayDataCurrencyCode, "0");
        dataCache.setString(PlatformManager.saveKey.RepayDataPurchaseToken, "0");
        dataCache.setString(PlatformManager.saveKey.RepayStep, "0");
        dataCache.setString(PlatformManager.saveKey.PayProfile, "0");
        dataCache.setString(PlatformManager.saveKey.PayGoodsId, "0");
        return true;
    }

    /**
     * In v2 the code and message go to dispatchPayFailureV2. In v1 error code 1 skips the toast,
     * but Unity still receives an empty message, and the payment manager is destroyed.
     */
    private static void handlePayFailure(int errorCode, String errorMessage) {
        if (payCallbackV2) {
            dispatchPayFailureV2(errorCode, errorMessage);
            return;
        }
        if (errorCode != 1) {
            Toast(GetXmlString("Payment"));
        }
        JavaBridge(PlatformManager.callBackConfig.PayCallFunction, "()");
        GooglePayManager.Destroy();
    }

    private static void handlePayFailure(String result) {
        // "openView" answers false in both modes and returns before Destroy, so the payment
        // manager stays alive.
        if ("openView".equals(result)) {
            JavaBridge(PlatformManager.callBackConfig.PayCallFunction, "(false)");
            return;
        }
        // In v2 a text-only failure is reported with code -10000.
        if (payCallbackV2) {
            dispatchPayFailureV2(-10000, result);
            return;
        }
        // "BeQuit" suppresses the toast but still sends the empty failure message.
        if (!"BeQuit".equals(result)) {
            Toast(GetXmlString("Payment"));
        }
        JavaBridge(PlatformManager.callBackConfig.PayCallFunction, "()");
        GooglePayManager.Destroy();
    }

    /**
     * URL-encoding keeps quotes and commas out of the quoted field. Example: a b" becomes a+b%22,
     * so Unity receives -2,5,"a+b%22" for code 5. If encoding throws, the raw message is used.
     */
    private static void dispatchPayFailureV2(int errorCode, String errorMessage) {
        String safeMessage = errorMessage == null ? "" : errorMessage;
        try {
            safeMessage = java.net.URLEncoder.encode(safeMessage, "UTF-8");
        } catch (Exception ignored) {
        }
        JavaBridge(PlatformManager.callBackConfig.PayCallFunction, "(-2," + errorCode + ",\"" + safeMessage + "\")");
        GooglePayManager.Destroy();
    }

    public static void AdjustPurse(String productId, float payPrice, String googleOrder, String productToken,String FunName)
    {
        // Stores the check target first, because the four-argument overload reads
        // PayCheckFunction.
        PlatformManager.callBackConfig.PayCheckFunction = FunName;
        AdjustPurse(productId, payPrice, googleOrder, productToken);
    }

    public static void AdjustPurse(String productId, float payPrice, String googleOrder, String productToken)
    {
        PlatformManager.DeBugLog("AdjustPurse", "Submitting verified purchase for product=" + productId);
        // Records RepayStep "1" before asking Unity to verify, so the cache shows that the check
        // was sent.
        DataCache.getInstance().setString(PlatformManager.saveKey.RepayStep, "1");
       // Sends five quoted fields: product, price, store order, token and package name.
       JavaBridge(PlatformManager.callBackConfig.PayCheckFunction,"(\""+productId+"\",\""+payPrice+"\",\""+googleOrder+"\",\""+productToken+"\""+",\""+appActivity.getPackageName()+"\""+")");
    }
    public static void AdjustPurse2(String productId, float payPrice, String googleOrder, String productToken)
    {
        // Defaults to error code 0 and not a restore.
        AdjustPurse2(productId, payPrice, googleOrder, productToken, 0, false);
    }

    public static void AdjustPurse2(String productId, float payPrice, String googleOrder, String productToken, int errorCode, boolean isRestore)
    {
        PlatformManager.DeBugLog("AdjustPurse2", "sfSevrer==========check==5");
        // Reports in USD, with googleOrder passed where completePayDelivery passes the purchase
        // token.
        GooglePayManager.sendPurchaseEvent2(appActivity,productId, payPrice, "USD", googleOrder, errorCode, isRestore);
    }



    private static void reRepay(String mProductId, String mOrder, String mPrice, String mGoogleOrder, String payToken, String sfOrder) {
        PlatformManager.DeBugLog("reRepay", "Restoring pending purchase for product=" + mProductId);

        // Sends seven quoted fields: product, order, price, store order, token, package name and
        // order id.
        JavaBridge(PlatformManager.callBackConfig.rePayFunction,
                "(\"" + mProductId + "\",\"" + mOrder + "\",\"" + mPrice +
                        "\",\"" + mGoogleOrder + "\",\"" + payToken + "\",\"" + appActivity.getPackageName() +
                        "\",\"" + sfOrder + "\")");
    }

    private static void reRepayWithGoods(String mProductId, String mOrder, String mPrice, String mGoogleOrder, String payToken, String sfOrder, String webOrder) {
        // Prefers the target set by the three-argument checkPayData, and otherwise uses
        // rePayFunction.
        String callFunction = (goodsRePayFunction != null && !goodsRePayFunction.isEmpty())
                ? goodsRePayFunction
                : PlatformManager.callBackConfig.rePayFunction;
        // Sends the same fields as reRepay, plus the web order as the eighth field.
        JavaBridge(callFunction,
                "(\"" + mProductId + "\",\"" + mOrder + "\",\"" + mPrice +
                        "\",\"" + mGoogleOrder + "\",\"" + payToken + "\",\"" + appActivity.getPackageName() +
                        "\",\"" + sfOrder + "\",\"" + webOrder + "\")");
    }

    public static void onResume() {
        PlatformManager.onResume();

    }
    public static void onPause() {
        PlatformManager.onPause();
    }

    /**
     * Cancels and replaces the shared timer (a preload still waiting is dropped for this one, and
     * the old timer's thread ends) and loads a reward video one second later. Every terminal ad
     * event calls this again, so a reward, skip or failure always queues a new preload.
     */
    public static void preLoadVideoAd() {
        timer.cancel();
        timer = new Timer();
        // The load starts one second later on the timer's own thread and uses initVideoAd with
        // preloading off.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                PlatformManager.DeBugLog("preLoadVideoAd","preLoadVideoAd");
                initVideoAd(false,new SfRewardVideoListener() {
                @Override
                public void onVideoAdLoaded() {


                }

                @Override
                public void onVideoAdShow() {
                    PlatformManager.DeBugLog("preLoadVideoAd", "reward video shown");
                }

                @Override
                public void onVideoAdReward() {
                    // The preload is queued before answering. The show listener does the same two
                    // steps in the opposite order.
                    preLoadVideoAd();
                    completeRewardVideoRequest(true);

                }

                @Override
                public void onVideoAdFailed(String msg) {

                    PlatformManager.DeBugLog("preLoadVideoAd", "------------------5-----------------" + msg);
                    preLoadVideoAd();
                    // The tip is shown only while a show request named a callback.
                    // funNameShowVideo is read here without the lock, so it may already have been
                    // cleared by another event.
                    if (funNameShowVideo != null && !funNameShowVideo.isEmpty()) {
                        Toast(GetXmlString("adFailTips"));
                    }
                    completeRewardVideoRequest(false);

                }

                @Override
                public void onVideoAdSkip() {

                    PlatformManager.DeBugLog("preLoadVideoAd", "------------------4-----------------");
                    preLoadVideoAd();
                    if (funNameShowVideo != null && !funNameShowVideo.isEmpty()) {
                        Toast(GetXmlString("adFailTips"));
                    }
                    completeRewardVideoRequest(false);

                }

                @Override
                public void onGetRevenue(String msg) {




                }


            });

            }
        }, 1000);
    }

    //初始化广告
    public static void initSdk(boolean debugModel,UnityPlayerActivity activity) {
        // Repeated calls are ignored while init is in progress or done. onFailed clears
        // isSdkInitStarted, so a later call can retry. appActivity is set before init starts, so
        // the callbacks and tryInitAd can use it.
        if (isSdkInitStarted || isSdkInitDone) {
            return;
        }
        isSdkInitStarted = true;
        sdkInitError = "";
        appActivity = activity;
        PlatformManager.activity = activity;
        PlatformManager.initSDK(new SfSdkInitListener() {
            @Override
            public void onSucceed() {
                PlatformManager.DeBugLog("initSdk","------------init SDK success------------ ");
                isSdkInitDone = true;
                sdkInitError = "";
                // Success may come before or after SetABtype. tryInitAd proceeds only once both
                // have happened.
                tryInitAd();
            }

            @Override
            public void onFailed(String msg) {
                isSdkInitStarted = false;
                sdkInitError = (msg != null && !msg.isEmpty()) ? msg : "unknown";
                PlatformManager.DeBugLog("initSdk","------------init SDK failed------------ " + msg);}
        }, debugModel);
    }

    public static void initAB() {
    }

    private static void initVideoAd(boolean PreLoad,SfRewardVideoListener adListener)
    {
        PlatformManager.initVideoAd(PreLoad,adListener);
    }
    /**
     * The target and the pending flag are stored before the network check, so
     * completeRewardVideoRequest can answer false even when offline. A second call before the
     * first finishes replaces the target, and only the newer request is answered.
     */
    public static void showVideoAd(final String FunName)
    {
        synchronized (SdkManager.class) {
            funNameShowVideo = FunName;
            isRewardVideoRequestPending = true;
        }
        PlatformManager.DeBugLog("showVideoAd","------------------1-----------------");
        if (!NetStateReceiver.isNetworkAvailable(appActivity)){
            completeRewardVideoRequest(false);
            // The tip text comes from the "Network" string resource and is skipped if that
            // resource is missing.
            Toast(GetXmlString("Network"));
            return;
        }
        PlatformManager.DeBugLog("showVideoAd","------------------2-----------------");
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always shows unit "1". The listener answers through completeRewardVideoRequest,
                // so only the first terminal event reaches Unity.
                PlatformManager.showVideoAd("1",new SfRewardVideoListener()
                {

                    @Override
                    public void onVideoAdLoaded() {

                    }

                    @Override
                    public void onVideoAdShow() {
                        PlatformManager.DeBugLog("showVideoAd", "reward video shown");
                    }

                    @Override
                    public void onVideoAdReward() {
                        completeRewardVideoRequest(true);

                        preLoadVideoAd();

                    }

                    @Override
                    public void onVideoAdFailed(String msg) {

                        PlatformManager.DeBugLog("showVideoAd","------------------5-----------------" + msg);
                        preLoadVideoAd();
                        // Tests the captured FunName, not the shared field, so the tip shows even
                        // if the request was already answered.
                        if (FunName != null && !FunName.isEmpty()) {
                            Toast(GetXmlString("adFailTips"));
                        }
                        completeRewardVideoRequest(false);


                    }

                    @Override
                    public void onVideoAdSkip() {

                        // A skip answers false without the failure tip, unlike the preload
                        // listener.
                        completeRewardVideoRequest(false);
                        preLoadVideoAd();


                    }

                    @Override
                    public void onGetRevenue(String msg) {


                    }

                });

            }
        });
    }

    private static void initInsertAd(float adWidth, float adHeight) {
        // Interstitial results are reported through this listener. Each event reads
        // funNameShowInstVideo when it fires: 1 when displayed, 2 when hidden, -2 when display
        // fails and -1 when loading fails. A null name is dropped by JavaBridge.
        PlatformManager.initInsertAd(new SfInsertAdListener() {

            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdDisplayed() {
                JavaBridge(funNameShowInstVideo, "(1)");
            }

            @Override
            public void onAdHidden() {
                JavaBridge(funNameShowInstVideo, "(2)");

            }

            @Override
            public void onAdDisplayFailed(String msg) {
                JavaBridge(funNameShowInstVideo, "(-2)");

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoadFailed() {
                JavaBridge(funNameShowInstVideo, "(-1)");
            }

            @Override
            public void onFailed(String msg) {



            }

            @Override
            public void onSucceed() {


            }
        });
    }

    /**
     * Set by showInsertAd and read by the listener registered in initInsertAd. A newer show call
     * redirects events of an ad already on screen.
     */
    private static String funNameShowInstVideo;

    /**
     * The show listener reports only onFailed, as -3. Other outcomes arrive through the
     * initInsertAd listener. preloadInsertAd runs right after the show call to queue the next ad
     * and register that listener again.
     */
    public static void showInsertAd(final String FunName) {
        PlatformManager.DeBugLog("showInsertAd","-------showIn--------");
        funNameShowInstVideo = FunName;
        String unitId = "1";
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.showInsertAd(unitId, new SfInsertAdListener() {

                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdDisplayed() {

                    }

                    @Override
                    public void onAdHidden() {

                    }

                    @Override
                    public void onAdDisplayFailed(String msg) {

                    }

                    @Override
                    public void onAdLoadFailed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onFailed(String msg) {
                        JavaBridge(FunName, "(-3)");
                    }

                    @Override
                    public void onSucceed() {

                    }
                });
                preloadInsertAd();
            }
        });
    }

    /**
     * Posted to the UI thread because PlatformManager works on views.
     */
    @Deprecated
    public static void hideNative() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.hideNative();
            }
        });

    }

    /**
     * All three listener events are ignored, so Unity gets no answer.
     */
    @Deprecated
    public static void showNative() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.showNative(new SfAdInitListener() {

                    @Override
                    public void onSucceed() {



                    }

                    @Override
                    public void onFailed(String msg) {


                    }

                    @Override
                    public void onClose() {


                    }
                });
            }
        });
    }
    @Deprecated
    public static void preloadNativeAd() {
        String unitId = "YOUR_NATIVE_AD_UNIT_ID";
        initNative(unitId);
    }

    @Deprecated
    public static void initNative(String unitId) {
        PlatformManager.initNative(unitId);
    }

    /**
     * All three listener events are ignored, as in showNative.
     */
    @Deprecated
    public static void showInterNative() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.showInterNative(new SfAdInitListener() {

                    @Override
                    public void onSucceed() {

                    }

                    @Override
                    public void onFailed(String msg) {


                    }

                    @Override
                    public void onClose() {


                    }
                });
            }
        });
    }

    @Deprecated
    public static void hideInterNative() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.hideInterNative();
            }
        });
    }

    /**
     * The size passed is always 300 by 400.
     */
    public static void preloadInsertAd() {
        float adWidth = 300;
        float adHeight = 400;
        initInsertAd(adWidth,adHeight);
    }

    /**
     * Posted to the UI thread. Both showBanner and Unity call it.
     */
    public static void showExistBanner()
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.showExistBanner();
            }
        });
    }

    public static void preloadBanner() {
        initBanner();
    }
    /**
     * The banner height comes from the banner_height dimen resource. Without it, 90dp is used on
     * tablets (smallest width of at least 600dp) and 50dp otherwise, converted to pixels. Example:
     * a phone with density 2.75 gives 50 * 2.75 = 137.5, which rounds to 138 pixels.
     */
    public static void initBanner() {
        int bannerHeight;
        int bannerHeightResId = context.getResources().getIdentifier("banner_height", "dimen", context.getPackageName());
        if (bannerHeightResId != 0) {
            bannerHeight = context.getResources().getDimensionPixelSize(bannerHeightResId);
        } else {
            boolean isTablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
            int fallbackDp = isTablet ? 90 : 50;
            bannerHeight = Math.round(fallbackDp * context.getResources().getDisplayMetrics().density);
            PlatformManager.DeBugLog("initBanner", "banner_height resource missing, fallback to " + fallbackDp + "dp");
        }
        PlatformManager.initBanner(false, false, null, 0, -1, bannerHeight, new SfBannerListener() {
            @Override
            public void onBannerLoaded() {
                isLoadBannerSuccess = true;

            }

            @Override
            public void onBannerFailed(String msg) {
                isLoadBannerSuccess = false;
                // A failure calls initBanner again straight away, so loading repeats until a load
                // succeeds.
                initBanner();
            }

            @Override
            public void onBannerDisplay() {


            }

            @Override
            public void onBannerClicked() {

            }

            @Override
            public void onBannerHidden() {

            }

            @Override
            public void onBannerClosed() {

            }
        });
    }

    @Deprecated
    public static void showIconAd(String id, int x, int y)
    {
        // The icon is always placed at the screen width minus 100 pixels and at 0, whatever x and
        // y are passed.
        PlatformManager.showIconAd(id, HeightAndWidthUtil.screenWidth - 100,0);
    }

    @Deprecated
    public static void initIconAd(String id)
    {
        PlatformManager.initIconAd(id);
    }

    @Deprecated
    public static void hideIconAd(String id)
    {
        PlatformManager.hideIconAd(id);
    }

    /**
     * Posted to the UI thread, like every other banner call here.
     */
    @Deprecated
    public static void hideBanner()
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.hideBanner();
            }
        });
    }

    public static void showBanner() {
        PlatformManager.DeBugLog("showBanner", "展示Banner");
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only the first call made before any banner has loaded triggers loadBanner. Every
                // later call goes to showExistBanner, even if no banner has loaded yet.
                if (!isLoadBannerSuccess && loadFirst) {
                    loadFirst = false;
                    PlatformManager.loadBanner();
                } else {
                    showExistBanner();
                }
            }
        });
    }

    /**
     * Called from both initSdk success and SetABtype, so whichever happens second starts the
     * preloads. A repeated SetABtype after init preloads again for each enabled type.
     */
    private static void tryInitAd() {
        if (!isSdkInitDone || !isABTypeSet) {
            return;
        }
        if (isRewardAdEnabled) {
            preLoadVideoAd();
        }
        if (isInsertAdEnabled) {
            preloadInsertAd();
        }
        if (isBannerAdEnabled) {
            preloadBanner();
        }
    }

    /**
     * Blank or "NotSet", in any case and after trimming, means the unit is off. Example: " notset
     * " gives false and "abc" gives true.
     */
    private static boolean isAdUnitConfigured(String unitId) {
        if (unitId == null) {
            return false;
        }
        String normalizedUnitId = unitId.trim();
        return !normalizedUnitId.isEmpty() && !"NotSet".equalsIgnoreCase(normalizedUnitId);
    }

    /**
     * The flags are set before PlatformManager is told and before isABTypeSet, so tryInitAd sees
     * the final configuration.
     */
    public static void SetABtype(String ABtypeName,String RewardVideoAd, String InterAd, String BannerAd)
    {
        isRewardAdEnabled = isAdUnitConfigured(RewardVideoAd);
        isInsertAdEnabled = isAdUnitConfigured(InterAd);
        isBannerAdEnabled = isAdUnitConfigured(BannerAd);
        PlatformManager.SetABtype(ABtypeName, RewardVideoAd,InterAd,BannerAd);
        isABTypeSet = true;
        tryInitAd();
    }

    /**
     * id 2 cancels vibration, id 0 vibrates once for 100 ms, and id 1 starts a repeating waveform.
     * Any other id is only logged. VibrationEffect needs API 26 or later.
     */
    public static void shark(int id) {
        if (appActivity == null) {
            PlatformManager.DeBugLog("shark", "appActivity is null");
            return;
        }

        android.os.Vibrator vibrator = (android.os.Vibrator) appActivity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            PlatformManager.DeBugLog("shark", "vibrator is unavailable");
            return;
        }

        if (id == 2) {
            vibrator.cancel();
            return;
        }

        if (id == 0) {
            vibrator.vibrate(android.os.VibrationEffect.createOneShot(100, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
            return;
        }
        if (id == 1) {
            // The timings alternate off and on: 0 ms off, then 1000 ms on. The repeat index 0
            // loops this without end, so the device vibrates continuously until shark(2) cancels
            // it.
            long[] waveform = {0, 1000};
            vibrator.vibrate(android.os.VibrationEffect.createWaveform(waveform, 0));
            return;
        }

        PlatformManager.DeBugLog("shark", "invalid type: " + id);
    }

    public static void initDanJiSDK(Application application) {
    }
}
