/*
 * Checks the non-billing services SdkManager offers the game: analytics events, device ids,
 * sign-in, device and app info, clipboard and dialogs, store page and review, vibration, the
 * privacy text dialogs and banner placement. Each test starts the app through initialized() and
 * reads the effect where it lands. That can be the lines the services print, the Unity replies the
 * base class captures, DataCache, or Robolectric shadows of toasts, dialogs, intents, the vibrator
 * and the package manager. Tests that show UI call idle before checking, because that work runs on
 * the main looper.
 */
package com.zallavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unity3d.player.SdkManager;
import com.unity3d.player.UnityPlayerActivity;
import com.zallavel.ggMax.UUIDUtil;
import com.zallavel.lib_commons.DataCache;
import com.zallavel.lib_commons.HeightAndWidthUtil;
import com.zallavel.lib_commons.R;
import com.zallavel.lib_commons.TextClick;
import com.zallavel.lib_commons.TextClick2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServicesTest extends AppTestBase {

    /** Each event reaches its service with exactly its names and values. */
    @Test
    public void analyticsEventsReachTheirServices() {
        initialized();
        // A plain event carries no parameters; with a price and currency they go in as partner
        // parameters, while AdjustRevenueEvent sets revenue and currency instead.
        SdkManager.AdjustEvent("evt1");
        SdkManager.AdjustEvent("evt2", 0.99f, "USD");
        SdkManager.AdjustRevenueEvent("rev1", 1.5f, "EUR");
        SdkManager.FireBaseEvent("level_up");
        // A null name logs nothing, so only three Firebase lines are expected.
        SdkManager.FireBaseEvent(null);
        // With two arguments the second is the event name and the first the parameter key, giving
        // stage=stage_clear.
        SdkManager.FireBaseEvent("stage", "stage_clear");
        // onEventObject logs its third argument as the event, with the first argument as key;
        // "key" appears nowhere in the output.
        SdkManager.onEventObject("fun", "key", "obj_event");
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        SdkManager.MaxEvent("max_evt", params);
        // The instance method takes one key and value instead of a map.
        new SdkManager().MaxEvent("inst_evt", "key", "value");
        assertEquals(Arrays.asList("[Adjust] trackEvent evt1", "[Adjust] trackEvent evt2 partner={currencyCode=USD, price=0.99}",
                "[Adjust] trackEvent rev1 revenue=1.5 EUR"), printed("[Adjust] trackEvent"));
        assertEquals(Arrays.asList("[Firebase] logEvent level_up {eventId=level_up}", "[Firebase] logEvent stage_clear {stage=stage_clear}",
                "[Firebase] logEvent obj_event {fun=obj_event}"), printed("[Firebase] logEvent"));
        assertEquals(Arrays.asList("[AppLovin] trackEvent max_evt {a=1}", "[AppLovin] trackEvent inst_evt {key=value}"),
                printed("[AppLovin] trackEvent"));
    }

    @Test
    public void adidIsCachedAfterInit() {
        initialized();
        String adid = SdkManager.GetAdid();
        // The id is 32 lowercase hex digits and is stored under "Adid" followed by the package
        // name.
        assertTrue(adid.matches("[0-9a-f]{32}"));
        assertEquals(adid, DataCache.getInstance().getString("Adidcom.OBLELIN.sfgame", null));
    }

    /** Memory, then cache (a restart), then ANDROID_ID, then a new UUID. */
    @Test
    public void uuidIsStableAndFallsBackToAndroidIdThenRandom() {
        initialized();
        String uuid = SdkManager.GetUuid();
        // Dropping the in-memory copy makes the next call read the cached id, which must equal the
        // first.
        UUIDUtil.uuid = null;
        assertEquals(uuid, SdkManager.GetUuid());

        // Blanking both the cache and memory makes the lookup fall through to ANDROID_ID, which is
        // then cached in turn.
        DataCache.getInstance().setString("com.OBLELIN.sfgame_Adjust", "");
        UUIDUtil.uuid = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", SdkManager.GetUuid());
        assertEquals("a1b2c3d4", DataCache.getInstance().getString("com.OBLELIN.sfgame_Adjust", null));

        DataCache.getInstance().setString("com.OBLELIN.sfgame_Adjust", "");
        UUIDUtil.uuid = null;
        // With ANDROID_ID empty too, a random 36-character UUID is made and kept, so a second call
        // returns it unchanged.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        String fresh = SdkManager.GetUuid();
        assertTrue(fresh.matches("[0-9a-f-]{36}"));
        assertEquals(fresh, SdkManager.GetUuid());
    }

    @Test
    public void signInThroughTheLoginLibrary() {
        initialized();
        // Login replies with a quoted UUID auth code, and GetLoginCredential wraps the user id and
        // that same code in JSON.
        SdkManager.Login("Game.OnLogin");
        String userId = SdkManager.GetLoginUserId();
        SdkManager.GetLoginCredential("Game.OnCred");
        // Switching account gives another user id and a new code; after Logout the user id is
        // empty and the credential reply is empty.
        SdkManager.SwitchAccount("Game.OnLogin");
        assertFalse(userId.equals(SdkManager.GetLoginUserId()));
        SdkManager.Logout("Game.OnLogout");
        assertEquals("", SdkManager.GetLoginUserId());
        SdkManager.GetLoginCredential("Game.OnCred");
        List<String> unity = unity();
        String code = unity.get(0).substring("[Unity] Game.OnLogin: ".length());
        assertTrue(code.matches("\"[0-9a-f-]{36}\""));
        assertEquals("[Unity] Game.OnCred: {\"userId\":\"" + userId + "\",\"authCode\":" + code + "}", unity.get(1));
        assertTrue(unity.get(2).matches("\\[Unity] Game.OnLogin: \"[0-9a-f-]{36}\""));
        assertEquals(Arrays.asList("[Unity] Game.OnLogout: true", "[Unity] Game.OnCred: "), unity.subList(3, 5));
    }

    @Test
    public void deviceAndAppInfo() {
        UnityPlayerActivity activity = initialized();
        // onResume and onPause are only checked not to throw.
        SdkManager.onResume();
        SdkManager.onPause();
        assertEquals("Android " + Build.VERSION.RELEASE, SdkManager.GetSystem());
        assertEquals(Build.BRAND, SdkManager.GetBrand());
        assertEquals("com.OBLELIN.sfgame", SdkManager.GetPackageName());
        assertEquals("1.0.0", SdkManager.GetPackageVersion());
        // The package has no signing info until the shadow package manager gets one below, so the
        // hash is empty.
        assertEquals("", SdkManager.GetSignatureSHA256());
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signingInfo).setSignatures(new Signature[]{new Signature(new byte[]{1, 2, 3})});
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.OBLELIN.sfgame").signingInfo = signingInfo;
        // SHA-256 of the bytes 01 02 03
        assertEquals("03:90:58:C6:F2:C0:CB:49:2C:53:3B:0A:4D:14:EF:77:CC:0F:78:AB:CC:CE:D5:28:7D:84:A1:A2:01:1C:FB:81",
                SdkManager.GetSignatureSHA256());
        Locale original = Locale.getDefault();
        // Each row holds language, country and the expected result: zh-CN gives CN, en-US gives
        // US, English with CN gives None, and French with no country gives an empty string.
        String[][] locales = {{"zh", "CN", "CN"}, {"en", "US", "US"}, {"en", "CN", "None"}, {"fr", "", ""}};
        for (String[] locale : locales) {
            Locale.setDefault(new Locale(locale[0], locale[1]));
            assertEquals(locale[2], SdkManager.setLanguage());
        }
        // Restored so that later tests see the JVM's usual locale.
        Locale.setDefault(original);
    }

    @Test
    public void clipboardDialogsStorePageAndReview() {
        UnityPlayerActivity activity = initialized();
        // The copy runs on the main looper, hence the idle before reading the clipboard and the
        // Copied toast.
        SdkManager.copyToClipboard("invite-42");
        idle(10);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // The two-button dialog cannot be cancelled; its Exit button sends "false" in quotes and
        // dismisses it.
        SdkManager.openModel("Quit?", "Progress is saved.", "Game.OnModel");
        idle(10);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Quit?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Progress is saved.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Exit", dialog.getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        // The single-button variant hides the negative button, and Confirm sends an empty payload.
        SdkManager.openModelSingle("Saved", "Done.", "Game.OnModel");
        idle(10);
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("Confirm", dialog.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(Arrays.asList("[Unity] Game.OnModel: \"false\"", "[Unity] Game.OnModel: "), unity());

        // First the market: URI is sent to the Play Store package.
        SdkManager.openGooglePlayPage();
        idle(10);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.OBLELIN.sfgame", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        // With activity checking on, starting an intent nothing resolves throws
        // ActivityNotFoundException. Only the registered browser can then take the https store
        // page, so openGooglePlayPage falls back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.OBLELIN.sfgame"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        SdkManager.openGooglePlayPage();
        idle(10);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        // score asks for a review flow, then launches it for the app's package.
        SdkManager.score();
        idle(10);
        assertEquals(Arrays.asList("[Review] requestReviewFlow", "[Review] launchReviewFlow com.OBLELIN.sfgame"), printed("[Review]"));
    }

    @Test
    public void sharkVibrates() {
        UnityPlayerActivity activity = initialized();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // 0 gives one 100 ms pulse; 1 gives a pattern of 0 ms wait and 1000 ms on, repeated from
        // index 0, so it runs until cancelled.
        SdkManager.shark(0);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        SdkManager.shark(1);
        assertArrayEquals(new long[]{0, 1000}, shadowOf(vibrator).getPattern());
        assertEquals(0, shadowOf(vibrator).getRepeat());
        assertTrue(shadowOf(vibrator).isVibrating());
        // An unknown value such as 7 leaves the running vibration alone, and 2 cancels it.
        SdkManager.shark(7);
        assertTrue(shadowOf(vibrator).isVibrating());
        SdkManager.shark(2);
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void privacyLinksOpenTheTextDialogs() {
        UnityPlayerActivity activity = initialized();
        // The click handlers take their activity from these static fields, which must be set
        // before onClick.
        TextClick.activity = activity;
        TextClick2.activity = activity;
        String[][] links = {{"隐私政策", "yszc.txt"}, {"用户协议", "yhxy.txt"}};
        for (String[] link : links) {
            if (link[1].equals("yszc.txt")) {
                // The view argument is passed as null; the handler shows the dialog without it.
                new TextClick().onClick(null);
            } else {
                new TextClick2().onClick(null);
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(link[0], ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            // The body is the whole asset text as UserUtils.initAssets reads it, with line breaks
            // kept.
            assertEquals(com.zallavel.lib_commons.UserUtils.initAssets(activity, link[1]),
                    ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("\n"));
            ((Button) dialog.findViewById(R.id.tv_cancle)).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    /** The real screen size; a measured view goes to the bottom or to the top offset. */
    @Test
    public void bannerPlacementUtil() {
        UnityPlayerActivity activity = initialized();
        // The screen size comes from the real display metrics, which include the system bars.
        HeightAndWidthUtil.getScreenHeightandWidth(activity);
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        assertEquals(metrics.heightPixels, (int) HeightAndWidthUtil.screenHeight);
        assertEquals(metrics.widthPixels, (int) HeightAndWidthUtil.screenWidth);
        for (boolean isBottom : new boolean[]{true, false}) {
            // bannerMeasured is reset for each view, so both go through placement.
            HeightAndWidthUtil.bannerMeasured = false;
            View view = new View(activity);
            // Placement waits for a pre-draw pass, so the view is measured at 200 by 50 and the
            // pre-draw is dispatched by hand.
            HeightAndWidthUtil.getBannerHeightAndWidth(view, isBottom, 10);
            view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
            view.getViewTreeObserver().dispatchOnPreDraw();
            // At the bottom, y is the screen height minus the 50 px banner minus the 10 offset, so
            // a height of 800 gives 740; at the top, y is the offset 10.
            assertEquals(isBottom ? metrics.heightPixels - 50 - 10 : 10, view.getY(), 0f);
        }
    }
}
