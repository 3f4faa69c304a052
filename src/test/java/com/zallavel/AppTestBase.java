package com.zallavel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.unity3d.player.SdkManager;
import com.unity3d.player.UnityPlayerActivity;
import com.zallavel.ggMax.UUIDUtil;
import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.lib_commons.HeightAndWidthUtil;
import com.zallavel.max.LogcatViewer;
import com.zallavel.sdk_manager.PlatformManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the app as the host does and reads what a run prints (Unity messages, the stand-ins'
 * lines). The app's static state lives as long as the JVM, so it is reset after each test, before
 * the next test's application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void capture() {
        stdout = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void reset() throws Exception {
        System.setOut(stdout);
        GooglePayManager.Release();
        GooglePayManager.purchaseReported = false;
        PlatformManager.platform = null;
        UUIDUtil.uuid = null;
        LogcatViewer.instance = null;
        HeightAndWidthUtil.bannerMeasured = false;
        MaxRewardedAd.userWatchesToEnd = true;
        BillingClient.testUserPays = false;
        ((List<?>) field(BillingClient.class, "owned").get(null)).clear();
        for (String name : Arrays.asList("isSdkInitDone", "isSdkInitStarted", "isABTypeSet", "isRewardAdEnabled",
                "isInsertAdEnabled", "isBannerAdEnabled", "isRewardVideoRequestPending", "isLoadBannerSuccess", "payCallbackV2")) {
            field(SdkManager.class, name).set(null, false);
        }
        field(SdkManager.class, "loadFirst").set(null, true);
        field(SdkManager.class, "sdkInitError").set(null, "");
        field(SdkManager.class, "goodsRePayFunction").set(null, "");
        field(SdkManager.class, "funNameShowVideo").set(null, null);
        field(SdkManager.class, "funNameShowInstVideo").set(null, null);
    }

    protected static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static UnityPlayerActivity launch() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** initSdk as Unity calls it, run until the SDKs have answered */
    protected static UnityPlayerActivity initialized() {
        UnityPlayerActivity activity = launch();
        SdkManager.initSdk(false, activity);
        idle(100);
        return activity;
    }

    /** lets that much time pass on the main thread and for timers */
    public static void idle(long millis) {
        for (long left = millis; left > 0; left -= 50) {
            try {
                Thread.sleep(Math.min(50, left));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the lines printed so far that start with the prefix */
    protected List<String> printed(String prefix) {
        return Arrays.stream(printed.toString().split("\n"))
                .filter(line -> line.startsWith(prefix)).collect(Collectors.toList());
    }

    protected List<String> unity() {
        return printed("[Unity] ");
    }
}
