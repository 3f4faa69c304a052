/*
 * Reports success, a failure with its message, or a close.
 */
package com.zallavel.lib_commons;

/**
 * 广告结果回调
 */
public interface SfAdInitListener {
    void onSucceed();

    void onFailed(String msg);

    void onClose();
}
