/*
 * Checks the static configuration that application start-up leaves behind under Robolectric. It
 * covers the ad settings in PlatformManager.sfAdConfig, the Adjust token and purchase event name,
 * the save keys, the context handed to SdkManager, and the device id already written to DataCache.
 * It only reads this state and launches no activity.
 */
package com.zallavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.unity3d.player.SdkManager;
import com.zallavel.lib_commons.DataCache;
import com.zallavel.lib_commons.Platform;
import com.zallavel.sdk_manager.PlatformManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestBase {

    /** SfApplication fills the configs from SfParamJson.json's first Excel entry. */
    @Test
    public void appStartReadsTheParamFileIntoTheConfigs() {
        // assertSame demands the very application object Robolectric created, not merely an equal
        // one.
        assertSame(RuntimeEnvironment.getApplication(), SdkManager.context);
        assertEquals(Platform.GOOGLE_Max, PlatformManager.sfAdConfig.currentPlatform);
        assertEquals("sfgame-applovin-sdk-key", PlatformManager.sfAdConfig.appKey);
        assertEquals("sf_reward_unit", PlatformManager.sfAdConfig.RewardId);
        assertEquals("sf_inter_unit", PlatformManager.sfAdConfig.InsertId);
        assertEquals("sf_banner_unit", PlatformManager.sfAdConfig.bannerId);
        // A delta of 0f makes each threshold match its float literal exactly, and the arrays must
        // also agree in length and order.
        assertArrayEquals(new float[]{0.01f, 0.05f, 0.1f}, PlatformManager.sfAdConfig.thresholds, 0f);
        assertArrayEquals(new float[]{0.02f, 0.2f}, PlatformManager.sfAdConfig.thresholds2, 0f);
        assertEquals("sfadjusttoken", PlatformManager.adjustConfig.appToken);
        assertEquals("sfpurchase", PlatformManager.adjustConfig.purchase);
        assertFalse(PlatformManager.adjustConfig.IsNativeSendAdjust);
        // Each save key is the package name with a fixed suffix appended.
        assertEquals("com.OBLELIN.sfgame_IM", PlatformManager.saveKey.VideoCountIM);
        assertEquals("com.OBLELIN.sfgameRepayDataRepayStep", PlatformManager.saveKey.RepayStep);
        assertEquals("com.OBLELIN.sfgameRepayDataPayGoodsId", PlatformManager.saveKey.PayGoodsId);
        // the device id is resolved at start and cached
        assertEquals(SdkManager.GetUuid(), DataCache.getInstance().getString("com.OBLELIN.sfgame_Adjust", null));
    }
}
