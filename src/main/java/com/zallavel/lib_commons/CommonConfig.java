package com.zallavel.lib_commons;

/**
 * 通用配置
 */
public class CommonConfig {
    public String CrashReport;
    /** base address of the S2S status server */
    public String S2SServer = "http://203.0.113.10:8082";
}
