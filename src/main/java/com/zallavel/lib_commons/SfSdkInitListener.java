/*
 * Two-outcome SDK init result; ConsentInitListener both implements it and forwards to one.
 */
package com.zallavel.lib_commons;

/**
 * sdk初始化结果回调
 */
public interface SfSdkInitListener {
    void onSucceed();

    void onFailed(String msg);
}
