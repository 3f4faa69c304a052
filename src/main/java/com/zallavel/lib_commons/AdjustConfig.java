package com.zallavel.lib_commons;

/**
 * Adjust 配置
 */
public class AdjustConfig {
    public String appToken;
    /** the event token of a purchase */
    public String purchase;
    /** whether ad revenue is sent to Adjust from the native side */
    public boolean IsNativeSendAdjust = true;
}
