package com.zallavel.lib_commons;

/**
 * sdk恢复订单信息回调
 */
public interface PayResumeListener {
    /**
     * 返回结果
     *
     * @param param 订单信息
     */
    void onSucceed(String param);

    /**
     * 恢复失败
     *
     * @param msg 失败原因
     */
    void onFailed(String msg);
}
