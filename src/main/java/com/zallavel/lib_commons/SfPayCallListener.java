package com.zallavel.lib_commons;

/**
 * 用于接受支付的结果，成功或者失败统一在这里处理
 */
public interface SfPayCallListener {

    /**
     * 全部信息的回调
     *
     * @param orderid   订单 id
     * @param productid 商品 id
     * @param price     订单金额
     * @param currency  订单币种
     * @param uid       用户id
     * @param infoExt   额外信息
     */
    void onSucceed(String orderid, String productid, float price, String currency, String uid, String infoExt);

    /**
     * 全部信息的回调
     *
     * @param orderid   订单 id
     * @param productid 商品 id
     * @param price     订单金额
     * @param currency  订单币种
     * @param uid       用户id
     * @param infoExt   额外信息
     * @param goodsId  游戏方商品id
     */
    default void onSucceedWithGoods(String orderid, String productid, float price, String currency, String uid, String goodsId, String infoExt) {
        // Default so implementers only need the six-argument callback; override this to receive
        // every field.
        onSucceed(orderid, productid, price, currency, uid, goodsId);
    }

    /**
     * 失败的错误信息的回调
     *
     * @param msg
     */
    void onFailed(String msg);

    /**
     * 失败的错误信息的回调
     *
     * @param code
     * @param msg
     */
    default void onFailed(int code, String msg) {
        // The numeric code is dropped; override this overload when the code is needed.
        onFailed(msg);
    }
}
