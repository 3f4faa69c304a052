/*
 * Exercises the MAX platform through SdkManager's static entry points, the way Unity would call
 * them, and checks the effects: SDK init with its consent step and retry, unit ids from SetABtype,
 * rewarded, interstitial and banner results sent back as Unity lines, revenue reporting to
 * Firebase, Adjust and the Taichi totals, the S2S status check against a local HTTP server, the
 * debug log overlay, and the notification launch event. Tests build on AppTestBase's launch and
 * initialized, move time forward with idle or the main looper shadow, and assert on the lines
 * returned by printed and unity.
 */
package com.zallavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.SdkManager;
import com.unity3d.player.UnityPlayerActivity;
import com.zallavel.ggMax.GoogleMaxManager;
import com.zallavel.lib_commons.DataCache;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.lib_commons.SfSdkInitListener;
import com.zallavel.max.LogcatViewer;
import com.zallavel.sdk_manager.PlatformManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class AdsTest extends AppTestBase {

    /**
     * Valid only while the loaded platform is GoogleMaxManager; otherwise the cast throws
     * ClassCastException.
     */
    private static GoogleMaxManager manager() {
        return (GoogleMaxManager) PlatformManager.platform;
    }

    /** sets the active network and returns the one before */
    private static NetworkInfo setNetwork(Context context, NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = connectivity.getActiveNetworkInfo();
        // A null network makes NetStateReceiver.isNetworkAvailable return false, which is how
        // these tests go offline.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        return before;
    }

    /**
     * A second initSdk after init is done must not initialize AppLovin again: one initialize line
     * is expected after both calls.
     */
    @Test
    public void initSdkRunsConsentThenAppLovinOnce() {
        UnityPlayerActivity activity = initialized();
        assertTrue(SdkManager.IsSdkInitDone());
        assertEquals("", SdkManager.GetSdkInitError());
        SdkManager.initSdk(false, activity);
        idle(100);
        assertEquals(1, printed("[AppLovin] initialize sdkKey=sfgame-applovin-sdk-key").size());
    }

    /** A consent failure is kept as the init error, and a later initSdk retries. */
    @Test
    public void initSdkKeepsTheConsentFailureAndMayRetry() {
        UnityPlayerActivity activity = launch();
        // Going offline before the first init makes the consent request fail; the old network is
        // kept for the retry.
        NetworkInfo network = setNetwork(activity, null);
        SdkManager.initSdk(false, activity);
        idle(100);
        assertFalse(SdkManager.IsSdkInitDone());
        assertEquals("Error making request: no network", SdkManager.GetSdkInitError());

        setNetwork(activity, network);
        SdkManager.initSdk(false, activity);
        idle(100);
        // Success resets the earlier error to an empty string, as well as setting init done.
        assertEquals("", SdkManager.GetSdkInitError());
        assertTrue(SdkManager.IsSdkInitDone());
    }

    /** Given ids win, NotSet keeps the file's, and only configured formats preload. */
    @Test
    public void setABtypeChoosesUnitsAndPreloadsConfiguredFormats() {
        initialized();
        // Trace: reward_b replaces the rewarded id, NotSet keeps sf_inter_unit from the config
        // file, and the empty banner id leaves no banner, so only the rewarded ad loads.
        SdkManager.SetABtype("B2.1.0_", "reward_b", "NotSet", "");
        // The 1500 ms gives the rewarded load time to finish before isReady is checked.
        idle(1500);
        assertEquals("reward_b", PlatformManager.sfAdConfig.RewardId);
        assertEquals("sf_inter_unit", PlatformManager.sfAdConfig.InsertId);
        assertEquals("", PlatformManager.sfAdConfig.bannerId);
        assertTrue(manager().rewardedAd.isReady());
        assertNull(manager().interstitialAd);
        assertNull(manager().bannerAd);
        // The AB type is also stored in DataCache under "abtype".
        assertEquals("B2.1.0_", DataCache.getInstance().getString("abtype", null));
    }

    /** A watched rewarded ad sends true once, and a new ad is preloaded. */
    @Test
    public void rewardedVideoSendsTrueOnceWhenWatched() {
        initialized();
        SdkManager.SetABtype("B2.1.0_", "reward_b", "NotSet", "NotSet");
        idle(1500);
        // The argument names the Unity receiver of the result; the expected line shows that name
        // and the value.
        SdkManager.showVideoAd("Game.OnReward");
        idle(2000);
        assertEquals(Collections.singletonList("[Unity] Game.OnReward: true"), unity());
        // Ready again after the show, so a replacement was loaded once the first ad closed.
        assertTrue(manager().rewardedAd.isReady());
    }

    /** Closed early, not loaded, or no network: false, with the matching toast. */
    @Test
    public void rewardedVideoSendsFalseWhenSkippedNotLoadedOrOffline() {
        UnityPlayerActivity activity = initialized();
        SdkManager.SetABtype("B2.1.0_", "reward_b", "NotSet", "NotSet");
        idle(1500);
        // From here on, the shown rewarded ad closes before the reward is earned.
        MaxRewardedAd.userWatchesToEnd = false;
        SdkManager.showVideoAd("Game.OnSkip");
        // Asked again at once, before a new ad has loaded, this request gets the not-ready toast
        // and a false result.
        SdkManager.showVideoAd("Game.NotLoaded");
        idle(1000);
        assertEquals("Ad not ready, please try again later", ShadowToast.getTextOfLatestToast());
        idle(1000);
        SdkManager.showVideoAd("Game.OnSkip");
        idle(1000);
        // Offline gives its own toast, Network unavailable, and a false result.
        setNetwork(activity, null);
        SdkManager.showVideoAd("Game.Offline");
        idle(100);
        assertEquals("Network unavailable", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("[Unity] Game.NotLoaded: false", "[Unity] Game.OnSkip: false",
                "[Unity] Game.Offline: false"), unity());
    }

    @Test
    public void interstitialReportsShownHiddenNotReadyAndLoadFailure() {
        initialized();
        // Expected codes in call order: this first show, with no preload before it, gives -3; the
        // second show gives 1 and then 2; the preload with an empty unit id gives -1.
        SdkManager.showInsertAd("Game.OnInter");
        idle(500);
        SdkManager.showInsertAd("Game.OnInter");
        idle(1000);
        // An empty InsertId makes the next load fail, which produces the last code.
        PlatformManager.sfAdConfig.InsertId = "";
        SdkManager.preloadInsertAd();
        idle(500);
        assertEquals(Arrays.asList("[Unity] Game.OnInter: -3", "[Unity] Game.OnInter: 1", "[Unity] Game.OnInter: 2",
                "[Unity] Game.OnInter: -1"), unity());
    }

    @Test
    public void bannerAttachesAtTheBottomAndShowsAndHides() {
        UnityPlayerActivity activity = initialized();
        SdkManager.SetABtype("B2.1.0_", "NotSet", "NotSet", "banner_b");
        idle(100);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the last child added to the content view.
        MaxAdView banner = (MaxAdView) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // 50 dp rounded to pixels: a density of 2.0 gives 100, and 1.5 gives 75.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);

        SdkManager.showBanner();
        idle(500);
        assertEquals(1, printed("[Firebase] logEvent ad_impression {ad_format=BANNER").size());
        SdkManager.hideBanner();
        idle(100);
        assertEquals(View.GONE, banner.getVisibility());
        // 61 s of looper time while hidden adds no impression, so a hidden banner does not
        // refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, printed("[Firebase] logEvent ad_impression {ad_format=BANNER").size());
        SdkManager.showExistBanner();
        idle(100);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // 31 s while visible again adds one impression.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(2, printed("[Firebase] logEvent ad_impression {ad_format=BANNER").size());
    }

    /** Firebase ad_impression and the Taichi totals; Adjust only while IsNativeSendAdjust. */
    @Test
    public void adRevenueGoesToFirebaseTaichiAndAdjustWhenAllowed() {
        initialized();
        // Preload first, so the show below displays an ad that has already loaded.
        SdkManager.preloadInsertAd();
        idle(500);
        SdkManager.showInsertAd("Game.OnInter");
        idle(1000);
        assertEquals(Collections.singletonList("[Firebase] logEvent ad_impression {ad_format=INTER, "
                + "ad_platform=appLovin, ad_source=AppLovin, ad_unit_name=sf_inter_unit, currency=USD, value=0.005}"),
                printed("[Firebase] logEvent ad_impression"));
        // After one impression, 0.005 is below the 0.01 threshold, so it is stored, not logged.
        assertEquals(0.005f, manager().taichiPrefs.getFloat("TaichiTroasCache_0p01", 0f), 1e-6f);
        // While IsNativeSendAdjust is not true, no Adjust revenue is tracked.
        assertTrue(printed("[Adjust] trackAdRevenue").isEmpty());

        PlatformManager.adjustConfig.IsNativeSendAdjust = true;
        SdkManager.showInsertAd("Game.OnInter");
        idle(1000);
        assertEquals(Collections.singletonList("[Adjust] trackAdRevenue applovin_max_sdk revenue=0.005 USD network=AppLovin unit=sf_inter_unit placement=uuid"),
                printed("[Adjust] trackAdRevenue"));
        // Trace: 0.005 + 0.005 = 0.01 meets 0.01, so taichi_revenue_0p01 is logged once and its
        // total is reset.
        assertEquals(1, printed("[Firebase] logEvent taichi_revenue_0p01 ").size());
        // The default of -1 tells a stored 0 apart from a missing key.
        assertEquals(0f, manager().taichiPrefs.getFloat("TaichiTroasCache_0p01", -1f), 0f);
        // The 0.02 threshold holds 0.01 after two impressions, so no all_taichi event has been
        // logged yet.
        assertEquals(0.01f, manager().taichiPrefs.getFloat("AllTaichiTroasCache_0p02", 0f), 1e-6f);
        assertTrue(printed("[Firebase] logEvent all_taichi_revenue_").isEmpty());
    }

    private static BlockingQueue<String> statusCheck(String answer, int count) throws Exception {
        // Port 0 binds a free port; each request gets status 200 with the given answer.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/impression/app/status", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        PlatformManager.commonConfig.S2SServer = "http://127.0.0.1:" + server.getAddress().getPort();
        // Results arrive on another thread, so the queue lets each test wait for them with a
        // timeout.
        BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        manager().HttpIsS2S(launch(), count, new SfAdInitListener() {
            @Override
            public void onSucceed() {
                results.add("succeed");
            }

            @Override
            public void onFailed(String msg) {
                results.add("failed " + msg);
            }

            @Override
            public void onClose() {
            }
        });
        return results;
    }

    @Test
    public void statusCheckSucceedsWhenThePackageIsListed() throws Exception {
        // The check succeeds when data lists this app's package name.
        BlockingQueue<String> results = statusCheck("{\"code\":\"1\",\"data\":{\"com.OBLELIN.sfgame\":1}}", 3);
        assertEquals("succeed", results.poll(5, TimeUnit.SECONDS));
    }

    /** Listed without the package fails at once; no usable answer, JSON or not, is retried until the count runs out. */
    @Test
    public void statusCheckFailsWithoutThePackageAndAfterRetries() throws Exception {
        // Each answer maps to its own message: a data map without the package gives 校验失败2, a
        // missing data map gives 校验失败1, and code 0 or a body that is not JSON gives the plain
        // 校验失败.
        assertEquals("failed 校验失败2", statusCheck("{\"code\":\"1\",\"data\":{\"other.app\":1}}", 3).poll(5, TimeUnit.SECONDS));
        assertEquals("failed 校验失败1", statusCheck("{\"code\":\"1\"}", 3).poll(5, TimeUnit.SECONDS));
        BlockingQueue<String> results = statusCheck("{\"code\":\"0\"}", 2);
        // With count 2 and code 0, nothing arrives within 4 s, so the failure waits for the retry.
        assertNull(results.poll(4, TimeUnit.SECONDS));
        assertEquals("failed 校验失败", results.poll(5, TimeUnit.SECONDS));
        // An HTML body is not JSON and ends the same way, within 9 s.
        assertEquals("failed 校验失败", statusCheck("<html>502 Bad Gateway</html>", 2).poll(9, TimeUnit.SECONDS));
    }

    @Test
    public void debugInitOpensTheLogOverlay() {
        UnityPlayerActivity activity = launch();
        // A debug init attaches the log overlay to the decor view.
        SdkManager.initSdk(true, activity);
        idle(100);
        LogcatViewer viewer = LogcatViewer.instance;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertEquals(decor, viewer.overlay.getParent());
        // A second debug initSDK must not add another overlay; the loop below counts them.
        manager().initSDK(PlatformManager.sfAdConfig, activity, new SfSdkInitListener() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onFailed(String msg) {
            }
        }, true);
        idle(100);
        int overlays = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            overlays += decor.getChildAt(i) == viewer.overlay ? 1 : 0;
        }
        assertEquals(1, overlays);

        viewer.logLines.addAll(Arrays.asList("12-16 10:00:00.001 I Unity : game started",
                "12-16 10:00:00.002 D Choreographer : skipped", "12-16 10:00:00.003 W Ads : no fill"));
        LinearLayout panel = (LinearLayout) viewer.overlay.getChildAt(0);
        LinearLayout titleBar = (LinearLayout) panel.getChildAt(0);
        ((EditText) panel.getChildAt(1)).setText("tag:Unity|fill");
        idle(100);
        assertEquals("12-16 10:00:00.001 I Unity : game started\n12-16 10:00:00.003 W Ads : no fill\n", viewer.logView.getText().toString());
        ((EditText) panel.getChildAt(1)).setText("-tag:Choreographer");
        idle(100);
        assertEquals("12-16 10:00:00.001 I Unity : game started\n12-16 10:00:00.003 W Ads : no fill\n", viewer.logView.getText().toString());

        // Title bar children by index: 1 hides the panel, 2 switches its text to Manual, 3 clears,
        // 4 closes.
        Button auto = (Button) titleBar.getChildAt(2);
        auto.performClick();
        assertEquals("Manual", auto.getText().toString());
        // Clearing empties both the stored lines and the shown text.
        titleBar.getChildAt(3).performClick();
        idle(100);
        assertTrue(viewer.logLines.isEmpty());
        assertEquals("", viewer.logView.getText().toString());
        titleBar.getChildAt(1).performClick();
        TextView logButton = (TextView) viewer.overlay.getChildAt(1);
        assertEquals(View.GONE, panel.getVisibility());
        // The overlay's second child, a TextView, shows the panel again.
        logButton.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        titleBar.getChildAt(4).performClick();
        // Closing detaches the overlay from the window and clears LogcatViewer's overlay field.
        assertEquals(null, panel.getParent().getParent());
        assertNull(viewer.overlay);
    }

    @Test
    public void notificationLaunchLogsTheAbtypeEvent() {
        SdkManager.SetABtype("B2.1.0_", "NotSet", "NotSet", "NotSet");
        // SetABtype runs before launch, and the intent's extras mark a notification start with
        // game_enter set to level3.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("from_notification", "1").putExtra("game_enter", "level3");
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
        SdkManager.initSdk(false, activity);
        idle(100);
        // Trace: B2.1.0_ with dots replaced by underscores is B2_1_0_, and adding level3 gives
        // B2_1_0_level3, logged once with itself as eventId.
        assertEquals(Collections.singletonList("[Firebase] logEvent B2_1_0_level3 {eventId=B2_1_0_level3}"),
                printed("[Firebase] logEvent B2_1_0_"));
    }
}
