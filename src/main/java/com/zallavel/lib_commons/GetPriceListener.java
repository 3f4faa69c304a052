package com.zallavel.lib_commons;

/**
 * sdk商品价格结果回调
 */
public interface GetPriceListener {
    /**
     * 商品价格和商品 id 返回
     *
     * @param price
     * @param code       货币代码
     * @param product_id 商品 id
     */
    void onSucceed(String price, String code, String product_id);

    /**
     * 查询失败信息
     *
     * @param msg
     */
    void onFailed(String msg);
}
