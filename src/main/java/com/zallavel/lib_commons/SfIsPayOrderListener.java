package com.zallavel.lib_commons;

/**
 * SDK支付回调
 */
public interface SfIsPayOrderListener {

    /**
     * 支付成功需要发放奖励的回调
     *
     * @param orderId   订单 ID
     * @param item_id   商品id
     * @param price     订单金额
     * @param code      货币代码
     * @param user_id   第三方自定义用户资料 ID
     * @param param_ext 第三方自定义透传参数
     */
    void BePayAndReward(String orderId, String item_id, float price, String code, String user_id, String param_ext);

    /**
     * 支付成功需要发放奖励的回调
     *
     * @param orderId   订单 ID
     * @param item_id   商品id
     * @param price     订单金额
     * @param code      货币代码
     * @param user_id   第三方自定义用户资料 ID
     * @param goods_id  游戏方商品id
     * @param param_ext 第三方自定义透传参数
     */
    default void BePayAndRewardWithGoods(String orderId, String item_id, float price, String code, String user_id,String goods_id, String param_ext) {
        // Default so implementers only need the six-argument callback; override this to receive
        // every field.
        BePayAndReward(orderId, item_id, price,code, user_id, goods_id);
    }

    /**
     * 支付成功但不需要发放奖励的回调
     *
     * @param orderId   订单 ID
     * @param item_id   商品id
     * @param code      货币代码
     * @param user_id   第三方自定义用户资料 ID
     * @param param_ext 第三方自定义透传参数
     * @param goods_id  游戏方商品 ID
     */
    void BePayNotReward(String orderId, String item_id, String code, String user_id, String param_ext, String goods_id);

    /**
     * 支付成功但不需要发放奖励的回调
     *
     * @param orderId   订单 ID
     * @param item_id   商品id
     * @param code      货币代码
     * @param user_id   第三方自定义用户资料 ID
     * @param param_ext 第三方自定义透传参数
     * @param goods_id  游戏方商品 ID
     * @param goods_extra 游戏方商品扩展信息
     */
    default void BePayNotRewardWithGoods(String orderId, String item_id, String code, String user_id, String param_ext, String goods_id, String goods_extra) {
        // goods_extra is dropped; the other fields are passed through in the same order.
        BePayNotReward(orderId, item_id, code, user_id, param_ext, goods_id);
    }

    /**
     * 支付失败的回调
     *
     * @param msg 失败原因
     */
    void PayFail(String msg);

    /**
     * 支付失败的回调
     *
     * @param code 失败code
     * @param msg 失败原因
     */
    default void PayFail(int code, String msg) {
        // The numeric code is dropped; override this overload when the code is needed.
        PayFail(msg);
    }

    /**
     * 支付成功的回调
     *
     * @param orderId   订单 ID
     * @param item_id   商品id
     * @param price     订单金额
     * @param code      货币代码
     * @param user_id   第三方自定义用户资料 ID
     * @param param_ext 第三方自定义透传参数
     */
    void PaySucceed(String orderId, String item_id, float price, String code, String user_id,String param_ext);

    /**
     * 支付成功的回调
     *
     * @param orderId     订单 ID
     * @param item_id     商品id
     * @param price       订单金额
     * @param code        货币代码
     * @param user_id     第三方自定义用户资料 ID
     * @param goods_id  游戏方商品 ID
     * @param param_ext   第三方自定义透传参数
     */
    default void PaySucceedWithGoods(String orderId, String item_id, float price, String code, String user_id,String goods_id, String param_ext) {
        // Default so implementers only need the six-argument callback; override this to receive
        // every field.
        PaySucceed(orderId, item_id, price, code, user_id,goods_id);
    }
}
