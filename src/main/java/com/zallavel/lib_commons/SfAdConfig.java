package com.zallavel.lib_commons;

/**
 * 广告配置：平台、日志开关、应用信息与广告位 id，由 initParam 从 SfParamJson.json 填入。
 */
public class SfAdConfig {
    public Platform currentPlatform;
    public boolean isDebug;
    public String appName;
    public String appKey;
    public String RewardId;
    public String InsertId;
    public String bannerId;
    /** Taichi: ad revenue thresholds (USD) */
    public float[] thresholds = new float[0];
    /** AllTaichi: the second set of ad revenue thresholds */
    public float[] thresholds2 = new float[0];
}
