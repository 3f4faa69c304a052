/*
 * Five public string fields, each the Unity callback name for a payment or price result.
 */
package com.zallavel.lib_commons;

/**
 * Unity 回调名（"GameObject.Method"）
 */
public class CallBackConfig {
    public String PayCallFunction;
    public String PayResumeFunction;
    public String rePayFunction;
    public String PayCheckFunction;
    public String GetPriceFunction;
}
