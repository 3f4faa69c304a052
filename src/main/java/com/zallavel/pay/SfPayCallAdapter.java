package com.zallavel.pay;

import com.zallavel.lib_commons.SfIsPayOrderListener;
import com.zallavel.lib_commons.SfPayCallListener;

public final class SfPayCallAdapter implements SfPayCallListener {
    public final SfIsPayOrderListener payOrderListener;

    public SfPayCallAdapter(SfIsPayOrderListener payOrderListener) {
        this.payOrderListener = payOrderListener;
    }

    /**
     * 支付成功 无商品id
     * @param productId 內購商品的id
     * @param orderId 內購支付的訂單編號
     * @param price 內購支付的美元金額
     * @param currencyCode 內購支付幣別代碼
     * @param purchaseToken 次訂單對應的支付憑證
     * @param profileId 內購支付能識別的Id(Google:profileId)
     */
    @Override
    public final void onSucceed(String productId, String orderId, float price, String currencyCode, String purchaseToken, String profileId) {
        payOrderListener.PaySucceed(productId, orderId, price, currencyCode, purchaseToken, profileId);
    }

    /**
     * 支付成功有商品id
     * @param productId 內購商品的id
     * @param orderId 內購支付的訂單編號
     * @param price 內購支付的美元金額
     * @param currencyCode 內購支付幣別代碼
     * @param purchaseToken 次訂單對應的支付憑證
     * @param profileId 內購支付能識別的Id(Google:profileId)
     */
    @Override
    public final void onSucceedWithGoods(String productId, String orderId, float price, String currencyCode, String purchaseToken, String profileId, String goodsId){
        payOrderListener.PaySucceedWithGoods(productId, orderId, price, currencyCode, purchaseToken, profileId, goodsId);
    }

    @Override
    public final void onFailed(int code, String message) {
        payOrderListener.PayFail(code, message);
    }

    @Override
    public final void onFailed(String message) {
        payOrderListener.PayFail(message);
    }
}
