/*
 * Prepares the app process before any activity starts: enables MultiDex, hands the context to
 * SdkManager, fills PlatformManager's static config objects, then runs its setup, storage init and
 * UUID lookup in that order.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.zallavel.lib_commons.AdjustConfig;
import com.zallavel.lib_commons.CallBackConfig;
import com.zallavel.lib_commons.CommonConfig;
import com.zallavel.lib_commons.DataCache;
import com.zallavel.lib_commons.Platform;
import com.zallavel.lib_commons.SaveKey;
import com.zallavel.lib_commons.SfAdConfig;
import com.zallavel.sdk_manager.PlatformManager;

public class SfApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext, since MultiDex needs the base context to load the
        // extra dex files.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        SdkManager.context=this;
        // The fields set below write into these new instances.
        PlatformManager.sfAdConfig =new SfAdConfig();
        PlatformManager.adjustConfig =new AdjustConfig();
        PlatformManager.saveKey =new SaveKey();
        PlatformManager.callBackConfig =new CallBackConfig();
        PlatformManager.commonConfig =new CommonConfig();

        //当前使用的广告平台
        PlatformManager.sfAdConfig.currentPlatform = Platform.GOOGLE_Max;
        //是否开启Log
        PlatformManager.sfAdConfig.isDebug=false;

        // Runs after currentPlatform and isDebug are set, so both are in place when it starts.
        PlatformManager.initParam(this);

        //不从原生层发送Adjust事件
        PlatformManager.adjustConfig.IsNativeSendAdjust=false;

        //初始化存储功能
        DataCache.getInstance().initSdk(this);

        PlatformManager.getUuid(this);
    }
}
