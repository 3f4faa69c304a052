/*
 * Completes a consumable purchase once Google Play confirms the consume. It stores the product id,
 * price, order id, currency and token in DataCache for later resending, reads the profile id and
 * the cached goods id, then reports success with goods through the owning PurchaseUpdateListener's
 * callListener. A failed consume is reported with the billing code instead.
 */
package com.zallavel.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.lib_commons.DataCache;
import com.zallavel.sdk_manager.PlatformManager;

public final class PurchaseConsumeListener implements ConsumeResponseListener {
    public final PurchaseUpdateListener updateListener;
    public final Purchase purchase;

    public PurchaseConsumeListener(PurchaseUpdateListener updateListener, Purchase purchase) {
        this.updateListener = updateListener;
        this.purchase = purchase;
    }

    /**
     * @param billingResult 核销结果
     * @param purchaseToken 被消耗的购买令牌
     */
    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The price comes from GooglePayManager.lastPrice, not from the purchase, so it is
            // whatever value was last stored there. It is converted through a string, and text
            // that is not a number makes parseFloat throw.
            String priceString = String.valueOf(GooglePayManager.lastPrice);
            float price = Float.parseFloat(priceString);
            // Only the first product id of the purchase is used.
            String productId = purchase.getProducts().get(0);
            String orderId = purchase.getOrderId();
            // The currency is fixed text, so callers always receive "USD" whatever the store
            // charged.
            final String currency = "USD";
            //存留重传数据
            DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataProductId, productId); //   商品id
            DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataPrice, priceString); //   商品价格
            DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataOrderId, orderId); //   订单id
            DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataCurrencyCode, currency); //   商品币种
            DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataPurchaseToken, purchaseToken); //   商品token

            String profileId = null;
            if (purchase.getAccountIdentifiers() != null) {
                profileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
            }

            // A cached goods id of "0", which is also the default when nothing is stored, becomes
            // null before the callback.
            String goodsId = DataCache.getInstance().getString(PlatformManager.saveKey.PayGoodsId, "0"); //   商品id
            if ("0".equals(goodsId)) {
                goodsId = null;
            }
            // The profile id is cached even when it is null.
            DataCache.getInstance().setString(PlatformManager.saveKey.PayProfile, profileId);

            updateListener.callListener.onSucceedWithGoods(productId, orderId, price, currency, purchaseToken, profileId, goodsId);
            PlatformManager.DeBugLog("paystep", "购买确认成功");

        } else {
            updateListener.callListener.onFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
            PlatformManager.DeBugLog("paystep", "购买确认失败: " + billingResult.getDebugMessage());
        }
    }
}
