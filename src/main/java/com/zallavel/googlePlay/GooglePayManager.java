/*
 * Drives Google Play billing for one-time products and subscriptions through a single static
 * BillingClient shared by all calls. A purchase starts in CheckNoPayOrder, which first replays any
 * order still stored in DataCache. Otherwise it sets up per-payment state in initBillingClient and
 * hands off to contectGoogle. Every billing operation goes through runWhenConnected, which either
 * calls its listener at once or queues it behind a single connection attempt guarded by LOCK.
 * Prices are fetched in sequential batches of 20, sendPurchaseEvent and sendPurchaseEvent2 report
 * revenue once per payment cycle and clear the stored order, Destroy drops per-payment state, and
 * Release also ends and discards the client.
 */
package com.zallavel.googlePlay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zallavel.lib_commons.DataCache;
import com.zallavel.lib_commons.GetPriceListener;
import com.zallavel.lib_commons.PayResumeListener;
import com.zallavel.lib_commons.SfIsPayOrderListener;
import com.zallavel.lib_commons.SfPayCallListener;
import com.zallavel.pay.BillingConnectionCallback;
import com.zallavel.pay.PurchaseVerificationListener;
import com.zallavel.pay.PurchaseUpdateListener;
import com.zallavel.pay.BillingSetupListener;
import com.zallavel.pay.ConsumeLogListener;
import com.zallavel.pay.ResumeSetupListener;
import com.zallavel.pay.PriceQueryTask;
import com.zallavel.pay.PriceSetupListener;
import com.zallavel.pay.SfPayCallAdapter;
import com.zallavel.sdk_manager.PlatformManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Google Play支付管理器，封装了Google Play支付流程，包括初始化、连接、商品查询、购买和消费等。
 */
public class GooglePayManager {

    public static final int PAY_ERROR_UNKNOWN = -10000;

    //IAP

    /**
     * 支付回调监听（可清空）。
     */
    public static volatile PurchaseUpdateListener payCallback;

    /**
     * 谷歌计费客户端(单例, 请勿重复new)
     */
    public static volatile BillingClient billingClient;

    /** 连接状态与回调共用的锁 */
    public static final Object LOCK = new Object();

    /**
     * Only ever reset to null in the code here, by initBillingClient and Destroy.
     */
    public static List cachedProducts = null;
    public static FirebaseAnalytics firebaseAnalytics = null;
    public static SharedPreferences prefs = null;
    public static SharedPreferences.Editor prefsEditor = null;
    public static final String PAY_ERROR_SERVICE_DISCONNECTED_MESSAGE = "Billing service disconnected during connection setup";
    public static final int PAY_ERROR_SERVICE_DISCONNECTED = -1;
    /**
     * Listeners waiting for a connection; they are added under LOCK in runWhenConnected and
     * cleared in Release without being called.
     */
    public static final ArrayList<BillingClientStateListener> pendingConnectionListeners = new ArrayList<>();
    /**
     * Set under LOCK when runWhenConnected starts a connection, so concurrent callers queue
     * instead of each calling startConnection; Release resets it.
     */
    public static boolean isConnecting = false;

    /**
     * Reads the volatile payCallback once into a local, so Destroy nulling it between the check
     * and the call cannot cause a NullPointerException.
     */
    public static final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        PurchaseUpdateListener cb = payCallback;
        if (cb != null) {
            cb.onPurchasesUpdated(billingResult, purchases);
        }
    };
    public static boolean queryRunning = false;
    public static String lastProductId = null;
    public static String lastOrderId = null;
    /**
     * Shared guard for both sendPurchaseEvent methods: the first report in a cycle sets it, and
     * only initBillingClient resets it.
     */
    public static Boolean purchaseReported = false;
    public static Double lastPrice = null;
    /** the product of the billing flow, set by ProductDetailsListener */
    public static List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = null;
    /** the subscription offer chosen by ProductDetailsListener */
    public static String offerToken = null;
    /** ResumePayData's result: whether any listed subscription is owned, and the owned ids as "_a_b" */
    public static boolean hasPurchased = false;
    public static String purchasedProductIds = "";

    /**
     * Same as the full overload with goodsId null, which is stored as "0" before a new payment.
     */
    public static void CheckNoPayOrder(
            Activity _activity,
            final int payType,
            Double _price,
            String productId,
            String profile,
            SfIsPayOrderListener listener) {
        CheckNoPayOrder(_activity, payType, _price, productId, profile, null, listener);
    }

    /**
     * 先查上次未完成订单，再决定是否重新拉起支付。
     *
     * @param _activity 当前 Activity
     * @param payType   1=inapp, 2=subs
     * @param _price    价格（用于回报）
     * @param productId 商品ID；传 "checkPay" 表示仅检查不发起新支付
     * @param profile   业务透传数据
     * @param listener  支付回调
     */
    public static void CheckNoPayOrder(
            Activity _activity,
            final int payType,
            Double _price,
            String productId,
            String profile,
            String goodsId,
            SfIsPayOrderListener listener) {

        // productId must not be null, because equals is called on it. "checkPay" only reports a
        // stored order to the listener and returns without starting billing.
        if (productId.equals("checkPay")) {
            // Each key defaults to "0", which is the marker for nothing stored; sendPurchaseEvent2
            // writes "0" back to all of them when an order is finished.
            String repayProductId = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataProductId, "0");
            String repayPrice = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataPrice, "0");
            String repayOrderId = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataOrderId, "0");
            String repayCurrencyCode = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataCurrencyCode, "0");
            String repayPurchaseToken = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataPurchaseToken, "0");
            String repayStep = DataCache.getInstance().getString(PlatformManager.saveKey.RepayStep, "0");
            String repayProfile = DataCache.getInstance().getString(PlatformManager.saveKey.PayProfile, "0");
            String repayGoodsId = DataCache.getInstance().getString(PlatformManager.saveKey.PayGoodsId, "0");

            // A stored "0" profile or goods id reaches the listener as null.
            if ("0".equals(repayProfile)) repayProfile = null;
            if ("0".equals(repayGoodsId)) repayGoodsId = null;

            if (!repayProductId.equals("0")) {
                PlatformManager.DeBugLog("onPay", "=========resumepay==========发现未完成订单" + repayStep);
                // RepayStep "1" selects the rewarded callback with the price parsed to float (for
                // example "0.99" becomes 0.99f), which throws if the stored price is not numeric.
                // Any other step passes the price string as it is.
                if (repayStep.equals("1")) {
                    listener.BePayAndRewardWithGoods(
                            repayProductId,
                            repayOrderId,
                            Float.parseFloat(repayPrice),
                            repayCurrencyCode,
                            repayPurchaseToken,
                            repayProfile,
                            repayGoodsId);
                } else {
                    listener.BePayNotRewardWithGoods(repayProductId, repayOrderId, repayPrice, repayCurrencyCode, repayPurchaseToken, repayProfile, repayGoodsId);
                }
            }
            return;
        } else {
            // Same lookup as the check branch, but here a stored order blocks a new purchase: it
            // is reported and the method returns before billing starts.
            String repayProductId = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataProductId, "0");
            String repayPrice = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataPrice, "0");
            String repayOrderId = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataOrderId, "0");
            String repayCurrencyCode = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataCurrencyCode, "0");
            String repayPurchaseToken = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataPurchaseToken, "0");
            String repayStep = DataCache.getInstance().getString(PlatformManager.saveKey.RepayStep, "0");
            String repayProfile = DataCache.getInstance().getString(PlatformManager.saveKey.PayProfile, "0");
            String repayGoodsId = DataCache.getInstance().getString(PlatformManager.saveKey.PayGoodsId, "0");
            if ("0".equals(repayProfile)) repayProfile = null;
            if ("0".equals(repayGoodsId)) repayGoodsId = null;
            if (!repayProductId.equals("0")) {
                PlatformManager.DeBugLog("onPay", "=========resumepay==========发现未完成订单" + repayStep);
                if (repayStep.equals("1")) {
                    listener.BePayAndRewardWithGoods(
                            repayProductId,
                            repayOrderId,
                            Float.parseFloat(repayPrice),
                            repayCurrencyCode,
                            repayPurchaseToken,
                            repayProfile,
                            repayGoodsId);
                } else {
                    listener.BePayNotRewardWithGoods(repayProductId, repayOrderId, repayPrice, repayCurrencyCode, repayPurchaseToken, repayProfile, repayGoodsId);
                }
                return;
            }
        }

        // A null activity ends the call with no callback and no billing work.
        if (_activity != null) {
            SfPayCallListener _payListener = new SfPayCallAdapter(listener);
            // Must run before contectGoogle, because it installs the payCallback that receives
            // this purchase's updates and creates the client that runWhenConnected requires.
            initBillingClient(_activity, payType, _price, _payListener);
            // null, the text "null" and an empty goods id are all stored as "0", which later reads
            // turn back into null.
            String normalizedGoodsId = (goodsId == null || goodsId.equals("null") || goodsId.isEmpty()) ? "0" : goodsId;
            DataCache.getInstance().setString(PlatformManager.saveKey.PayGoodsId, normalizedGoodsId);
            PlatformManager.DeBugLog("paystep", "cache GoodsId before launch: " + normalizedGoodsId);
            PlatformManager.DeBugLog("paystep", "pay: " + productId);
            // payType 1 maps to INAPP and 2 to SUBS; any other value is only logged and the
            // listener is never called.
            if (payType == 1) {
                PlatformManager.DeBugLog("paystep", "pay1: ");
                contectGoogle(_activity, BillingClient.ProductType.INAPP, productId, profile, goodsId, _payListener);
            } else if (payType == 2) {
                PlatformManager.DeBugLog("paystep", "pay2: ");
                contectGoogle(_activity, BillingClient.ProductType.SUBS, productId, profile, goodsId, _payListener);
            } else {
                PlatformManager.DeBugLog("paystep", "类型错误");
            }
        }
    }

    public static void contectGoogle(
            Activity _activity,
            String productType,
            String productId,
            String profile,
            SfPayCallListener _listener) {
        contectGoogle(_activity, productType, productId, profile, null, _listener);
    }

    /**
     * goodsId is not handed to BillingSetupListener, so later steps can only get it from the
     * DataCache entry written in CheckNoPayOrder.
     */
    public static void contectGoogle(
            Activity _activity,
            String productType,
            String productId,
            String profile,
            String goodsId,
            SfPayCallListener _listener) {
        PlatformManager.DeBugLog("paystep", "contectGoogle: ");
        // Creates the client if needed, because runWhenConnected throws IllegalStateException
        // while billingClient is null.
        getBillingClient(_activity);
        runWhenConnected(new BillingSetupListener(_activity, productType, productId, profile, _listener));

    }

    /**
     * Uses the static billingClient directly, so it must not be called after Release has cleared
     * it; the consume result goes only to ConsumeLogListener.
     */
    public static void ConsumeParams(final Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeLogListener consumeLogListener = new ConsumeLogListener();
        // 消费商品
        billingClient.consumeAsync(consumeParams, consumeLogListener);
    }




    /**
     * resume pay
     *
     * @param _activity 启动 Activity。
     * @param profile       商品ID串，以 "_" 分隔。
     * @param _listener 支付回调列表。
     */
    public static void ResumePayData(
            Activity _activity,
            String profile,
            final PayResumeListener _listener) {

        PlatformManager.DeBugLog("ResumePayData", "initsdk: ");


        // profile must not be null. For example, "a_b" splits into ["a","b"], and the unsplit
        // string is passed on as well.
        String[] productIdList = profile.split("_");

        queryRunning = false;
        hasPurchased = false;
        purchasedProductIds = "";
        getBillingClient(_activity);
        PlatformManager.DeBugLog("ResumePayData", "initsdk21: ");

        // Only subscription purchases are queried for resume.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();


        runWhenConnected(new ResumeSetupListener(_listener, queryPurchasesParams, productIdList, profile));
    }

    /**
     * 获取BillingClient实例，确保单例
     *
     * @return BillingClient实例
     */
    public static BillingClient getBillingClient(Activity _activity) {
        // The volatile read lets the common case skip the lock. The second null check inside LOCK
        // makes sure that concurrent first callers build only one client.
        BillingClient existing = billingClient;
        if (existing != null) {
            return existing;
        }
        synchronized (LOCK) {
            if (billingClient == null) {
                PendingPurchasesParams params = PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build();
                // Built on the application context, so the shared client does not hold the
                // Activity passed in, and all purchase updates go to purchasesUpdatedListener.
                billingClient = BillingClient.newBuilder(_activity.getApplicationContext())
                        .setListener(purchasesUpdatedListener)
                        .enablePendingPurchases(params)
                        .enableAutoServiceReconnection()    // 断线自动重连
                        .build();
            }
            return billingClient;
        }
    }

    /**
     * Queries one batch as INAPP products. Each returned product gets onSucceed, and each
     * requested id not returned gets onFailed. onBatchComplete runs on both success and final
     * failure, but on a retried disconnect it is handed to PriceSetupListener instead of running
     * here.
     */
    public static void queryPrices(final Activity activity,
                                    final List<String> productIds,
                                    final GetPriceListener listener,
                                    final boolean retryOnDisconnect,
                                    final Runnable onBatchComplete) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(products)
                        .build();

        if (PlatformManager.sfAdConfig.isDebug) {
            PlatformManager.DeBugLog("getPrice", "queryProductDetails batch=" + productIds);
        }
        getBillingClient(activity).queryProductDetailsAsync(queryProductDetailsParams, (billingResult,
                                                                                        productDetailsResult) -> {
            List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
            // Success needs both an OK code and a non-empty list; an OK result with no products
            // goes to the error branch, so every id fails.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && productDetailsList != null && productDetailsList.size() > 0) {
                Set<String> returnedProductIds = new HashSet<>();
                if (PlatformManager.sfAdConfig.isDebug) {
                    PlatformManager.DeBugLog("getPrice", "queryProductDetails2" + productDetailsList);
                }

                for (ProductDetails productDetails : productDetailsList) {
                    String productId = productDetails.getProductId();
                    returnedProductIds.add(productId);
                    String formattedPrice = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    String currencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                    // Currency.getInstance throws for a code it does not know, and
                    // currency.toString() below yields the ISO code, such as "USD".
                    Currency currency = Currency.getInstance(currencyCode);
                    String currencySymbol = currency.getSymbol();
                    // Micros are the price times one million, so 990000 means 0.99; the value is
                    // only logged.
                    long priceAmountMicros = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                    if (PlatformManager.sfAdConfig.isDebug) {
                        PlatformManager.DeBugLog("getPrice", "Product ID: " + productId);
                        PlatformManager.DeBugLog("getPrice", "Price: " + formattedPrice);
                        PlatformManager.DeBugLog("getPrice", "Currency: " + currency);
                        PlatformManager.DeBugLog("getPrice", "Amount in micros: " + priceAmountMicros);
                        PlatformManager.DeBugLog("getPrice", "queryProductDetails3" + productId + formattedPrice + currency + priceAmountMicros);
                    }

                    listener.onSucceed(productId, currency.toString(), formattedPrice);
                }

                // For example, if [a,b,c] is requested and only a and c come back, onFailed is
                // called for b alone.
                for (String requestedProductId : productIds) {
                    if (!returnedProductIds.contains(requestedProductId)) {
                        listener.onFailed("未获取到商品: " + requestedProductId);
                    }
                }
                // Starts the next batch when called from queryPricesInBatches, so batches never
                // overlap.
                onBatchComplete.run();
            } else if (billingResult.getResponseCode() == PAY_ERROR_SERVICE_DISCONNECTED && retryOnDisconnect) {
                PlatformManager.DeBugLog("getPrice", "queryProductDetails SERVICE_DISCONNECTED, reconnect and retry once: " + productIds);
                runWhenConnected(new PriceSetupListener(productIds, listener, onBatchComplete, activity));
            } else {
                String errorMessage = "queryProductDetailsError====>" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage() + " " + productDetailsList;
                PlatformManager.DeBugLog("getPrice", errorMessage);
                notifyAllFailed(productIds, listener, errorMessage);
                onBatchComplete.run();
            }
        });
    }

    /**
     * Throws if no client has been built. A ready client gets a synthetic OK result on the
     * caller's thread, and anything else is queued under LOCK.
     */
    public static void runWhenConnected(BillingClientStateListener listener) {
        BillingClient client = billingClient;
        if (client == null) {
            throw new IllegalStateException("BillingClient has not been initialized");
        }

        if (client.isReady()) {
            listener.onBillingSetupFinished(BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.OK)
                    .build());
            return;
        }

        boolean notifyImmediately = false;
        boolean startConnection = false;
        synchronized (LOCK) {
            // Re-checked under LOCK, since the connection may have become ready after the first
            // unlocked check.
            if (client.isReady()) {
                notifyImmediately = true;
            } else {
                pendingConnectionListeners.add(listener);
                // Only the first caller during a pending connection starts it, and later callers
                // just add their listener to the queue.
                if (!isConnecting) {
                    isConnecting = true;
                    startConnection = true;
                }
            }
        }

        // The listener is called outside the lock, so its own billing calls cannot block on LOCK
        // here.
        if (notifyImmediately) {
            listener.onBillingSetupFinished(BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.OK)
                    .build());
            return;
        }

        // Queued listeners are not called here; they stay in pendingConnectionListeners until the
        // connection callback runs.
        if (startConnection) {
            client.startConnection(new BillingConnectionCallback());
        }
    }

    /**
     * Sends one onFailed per requested id with the id appended to the shared message.
     */
    public static void notifyAllFailed(List<String> productIds, GetPriceListener listener, String message) {
        for (String requestedProductId : productIds) {
            listener.onFailed(message + " productId=" + requestedProductId);
        }
    }

    /**
     * Joins the lines of the asset SfParamJson.json with no separators, which keeps JSON valid. A
     * missing asset throws IOException, and try-with-resources closes both streams.
     */
    public static String readParamJson(Activity activity) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (
                InputStream is = activity.getAssets().open("SfParamJson.json");
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(is, StandardCharsets.UTF_8)
                )
        ) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }
        return sb.toString();
    }

    /**
     * Splits ids into batches of 20 and recurses through onBatchComplete, so each batch starts
     * only after the previous one finishes. For example, 45 ids run as [0,20), [20,40) and
     * [40,45), then startIndex 45 stops. Nothing signals the end of the last batch.
     */
    public static void queryPricesInBatches(final Activity activity,
                                             final List<String> productIds,
                                             final int startIndex,
                                             final GetPriceListener listener) {
        if (startIndex >= productIds.size()) {
            return;
        }

        int endIndex = Math.min(startIndex + 20, productIds.size());
        // The batch is copied into its own list instead of passing a view of productIds.
        List<String> batch = new ArrayList<>(productIds.subList(startIndex, endIndex));
        final int nextIndex = endIndex;
        queryPrices(activity, batch, listener, true,
                () -> queryPricesInBatches(activity, productIds, nextIndex, listener));
    }

    /**
     * 查询商品价格
     *
     * @param _activity           启动 Activity。
     * @param productIdsParameter 商品列表，使用逗号分隔。
     * @param _listener           查询回调。
     */
    public static void getPrice(
            Activity _activity,
            String productIdsParameter,
            final GetPriceListener _listener) {

        PlatformManager.DeBugLog("getPrice", "initsdk: ");

        // Splits on commas, trims, drops blanks and removes duplicates while keeping order, so "
        // a, b,,a " becomes [a,b].
        LinkedHashSet<String> productIdSet = new LinkedHashSet<>();
        if (productIdsParameter != null) {
            String[] productIdArray = productIdsParameter.split(",");
            for (String productId : productIdArray) {
                String trimmedProductId = productId.trim();
                if (!trimmedProductId.isEmpty()) {
                    productIdSet.add(trimmedProductId);
                }
            }
        }

        List<String> productIds = new ArrayList<>(productIdSet);
        // Empty or null input fails at once, without building a client or connecting.
        if (productIds.isEmpty()) {
            _listener.onFailed("查询价格失败: 商品ID为空");
            return;
        }

        queryRunning = false;
        getBillingClient(_activity);
        PlatformManager.DeBugLog("getPrice", "initsdk21: ");
        runWhenConnected(new PriceQueryTask(productIds, _listener, _activity));
    }

    /**
     * 建立支付流程所需的缓存与回调。
     *
     * @param _context  启动 Activity。
     * @param _payType  1=inapp, 2=subs。
     * @param _price    价格（用于上报）。
     * @param _listener 调用方回调。
     */
    public static void initBillingClient(
            Activity _context,
            int _payType,
            Double _price,
            SfPayCallListener _listener) {

        // Resets the state of the previous payment before a new one starts.
        cachedProducts = null;
        queryRunning = false;

        //初始化分析类
        firebaseAnalytics = FirebaseAnalytics.getInstance(_context);

        //初始化分析存储类
        prefs = _context.getSharedPreferences("IapTroasCache", _context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // 初始化支付参数
        lastPrice = _price;
        PlatformManager.DeBugLog("paystep", "initsdk: " + String.valueOf(_price) + "--------" + lastPrice);

        // 单次支付周期：只允许上报一次 purchase/firebase，直到下一次 initBillingClient 重置。
        purchaseReported = false;

        Bundle params = new Bundle();
        // The price is logged as text, so a null price is sent as "null".
        params.putString("purchaseReady", String.valueOf(_price));
        firebaseAnalytics.logEvent("purchaseReady", params);

        lastOrderId = null;
        // Replaces any earlier callback, so purchase updates from the shared client reach only the
        // latest payment's listener.
        payCallback = new PurchaseUpdateListener(_payType, _listener);

        getBillingClient(_context);

        PlatformManager.DeBugLog("paystep", _payType == 1 ? ("initsdk21: ") : (("initsdk22: ")));

        PlatformManager.DeBugLog("paystep", "initsdk21: ");

    }

    /**
     * 模块销毁逻辑，请勿删除
     */
    public static void Destroy() {
        // payCallback is cleared under LOCK like in Release. The client, isConnecting and the
        // pending queue are kept, so later calls reuse the same connection.
        synchronized (LOCK) {
            payCallback = null;
        }
        cachedProducts = null;
        queryRunning = false;
        lastOrderId = null;
        firebaseAnalytics = null;
        lastPrice = null;
        prefs = null;
        prefsEditor = null;
        // 不 endConnection
    }

    /**
     * 完全释放单例
     */
    public static void Release() {
        // The client is taken and cleared under LOCK, queued listeners are dropped without being
        // called, and endConnection runs outside the lock. The next getBillingClient call then
        // builds a new client.
        BillingClient client;
        synchronized (LOCK) {
            payCallback = null;
            client = billingClient;
            billingClient = null;
            isConnecting = false;
            pendingConnectionListeners.clear();
        }
        if (client != null) {
            client.endConnection();
        }
        Destroy(); // 顺带清理本类字段
    }

    /**
     * 向 Adjust 上报购买事件并校验 Play 商店订单。
     */
    public static void sendPurchaseEvent(final Purchase purchase,
                                          final Activity activity, final Double price, final String currency, final String orderId) {

        // Reports revenue at the given price and currency, uses the purchase's first product as
        // the product id, and passes orderId as the purchase token for both tracking and Play
        // Store verification.
        PlatformManager.DeBugLog("paystep", "sendPurchaseEvent: " + price + "----------" + purchase);
        // 防重复：只要本次支付周期已经上报过任何一个事件，就不再重复上报
        if (purchaseReported == true) return;
        // Set before tracking, so any further call to either report method in this cycle returns
        // early.
        purchaseReported = true;
        AdjustEvent adjustEvent = new AdjustEvent(PlatformManager.adjustConfig.purchase);
        adjustEvent.setRevenue(price, currency);
        adjustEvent.setProductId(purchase.getProducts().get(0));
        adjustEvent.setPurchaseToken(orderId);
        Adjust.trackEvent(adjustEvent);
        Adjust.verifyAndTrackPlayStorePurchase(adjustEvent, new PurchaseVerificationListener());
    }

    public static void sendPurchaseEvent2(
            Activity activity,
            String productId,
            float price,
            String currency,
            String orderId) {
        // With notifyErrorCode 0 and isProduction false, the -3 branch is never taken.
        sendPurchaseEvent2(activity, productId, price, currency, orderId, 0, false);
    }

    public static void sendPurchaseEvent2(
            Activity activity,
            String productId,
            float price,
            String currency,
            String orderId,
            int notifyErrorCode,
            boolean isProduction) {
        if (purchaseReported == true) return;
        purchaseReported = true;
        // When notifyErrorCode is -3 and isProduction is false, the stored order is cleared with
        // no Adjust or Firebase report, and purchaseReported still stays true.
        if (notifyErrorCode == -3 && !isProduction) {
            PlatformManager.DeBugLog(
                    "SFSDK-PAY-CHECK",
                    "[sendPurchaseEvent2] code=-3 production test order: Adjust/Firebase blocked; purchase cleanup continues");
            DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataProductId, "0");
            DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataPrice, "0");
            DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataOrderId, "0");
            DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataCurrencyCode, "0");
            DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataPurchaseToken, "0");
            DataCache.getInstance().setString(PlatformManager.saveKey.RepayStep, "0");
            DataCache.getInstance().setString(PlatformManager.saveKey.PayProfile, "0");
            DataCache.getInstance().setString(PlatformManager.saveKey.PayGoodsId, "0");
            return;
        }
        // Going through the float's string form keeps 0.99f as 0.99 instead of 0.9900000095367432.
        // This value is used only when no better price is found below.
        double revenue = Double.parseDouble(Float.toString(price));
        String revenueSource = "fallback";
        String jsonPriceReason = "not_attempted";
        // Price order: Excel[0].ProductPrices[productId] from the asset, then the cents in the
        // product id, then the given price. jsonPriceReason records why each step was skipped.
        try {
            if (activity == null) {
                jsonPriceReason = "activity_is_null";
            } else {
                String jsonStr = readParamJson(activity);
                JSONObject root = new JSONObject(jsonStr);

                JSONArray excel = root.optJSONArray("Excel");
                if (excel == null || excel.length() == 0) {
                    jsonPriceReason = "Excel_is_empty";
                } else {
                    JSONObject firstExcel = excel.optJSONObject(0);
                    JSONObject productPrices = firstExcel == null ? null : firstExcel.optJSONObject("ProductPrices");
                    if (productPrices == null) {
                        jsonPriceReason = "ProductPrices_missing";
                    } else if (!productPrices.has(productId)) {
                        jsonPriceReason = "product_not_found";
                    } else {
                        Object configPriceObj = productPrices.opt(productId);
                        // The config value may be a number or a string. A non-numeric value throws
                        // and is recorded by the catch, and NaN, infinite or non-positive values
                        // are rejected next.
                        double configPrice = Double.parseDouble(String.valueOf(configPriceObj));
                        if (!Double.isFinite(configPrice) || configPrice <= 0d) {
                            jsonPriceReason = "invalid_config_price=" + configPriceObj;
                        } else {
                            revenue = configPrice;
                            revenueSource = "Excel.ProductPrices";
                            jsonPriceReason = "ok";
                            PlatformManager.DeBugLog(
                                    "SFSDK-IAP-PRICE",
                                    "[sendPurchaseEvent2][JSON] productId=" + productId +
                                            ", configPriceUsd=" + configPrice +
                                            ", inputPrice=" + price
                            );
                        }
                    }
                }
            }
        } catch (Exception e) {
            jsonPriceReason = "json_error=" + e.getClass().getSimpleName() + ":" + e.getMessage();
        }

        // 配置中没有有效价格时，尝试从商品ID末段（以分为单位）解析价格
        String productIdPriceReason = "not_attempted";
        if ("fallback".equals(revenueSource)) {
            try {
                if (productId == null || productId.trim().isEmpty()) {
                    productIdPriceReason = "product_id_empty";
                } else {
                    // For example, "com.x.pack.499_a" gives the last segment "499_a", which is cut
                    // at '_' to "499" and becomes 4.99. With no dot, or a trailing dot, nothing is
                    // parsed.
                    int lastDot = productId.lastIndexOf('.');
                    if (lastDot < 0 || lastDot >= productId.length() - 1) {
                        productIdPriceReason = "last_segment_missing";
                    } else {
                        String centStr = productId.substring(lastDot + 1);
                        int under = centStr.indexOf('_');
                        if (under >= 0) centStr = centStr.substring(0, under);
                        if (!centStr.matches("\\d+")) {
                            productIdPriceReason = "cents_not_numeric=" + centStr;
                        } else {
                            // Digit strings too long for a long throw here and are caught below; a
                            // value of 0 is rejected as not positive.
                            long cents = Long.parseLong(centStr);
                            if (cents > 0L) {
                                double productIdPrice = cents / 100d;
                                revenue = productIdPrice;
                                revenueSource = "ProductId";
                                productIdPriceReason = "ok";
                                PlatformManager.DeBugLog(
                                        "SFSDK-IAP-PRICE",
                                        "[sendPurchaseEvent2][ProductId] productId=" + productId +
                                                ", cents=" + cents +
                                                ", parsedPriceUsd=" + productIdPrice +
                                                ", jsonStatus=" + jsonPriceReason
                                );
                            } else {
                                productIdPriceReason = "cents_not_positive=" + cents;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                productIdPriceReason = "product_id_error=" + e.getClass().getSimpleName() + ":" + e.getMessage();
            }
        }

        if ("fallback".equals(revenueSource)) {
            PlatformManager.DeBugLog(
                    "SFSDK-IAP-PRICE",
                    "[sendPurchaseEvent2][Parameter] productId=" + productId +
                            ", fallbackPrice=" + revenue +
                            ", jsonStatus=" + jsonPriceReason +
                            ", productIdStatus=" + productIdPriceReason);
        }

        PlatformManager.DeBugLog(
                "SFSDK-IAP-PRICE",
                "[sendPurchaseEvent2] final productId=" + productId +
                        ", inputPrice=" + price +
                        ", reportPrice=" + revenue
        );
        AdjustEvent adjustEvent = new AdjustEvent(PlatformManager.adjustConfig.purchase);
        adjustEvent.setRevenue(revenue, currency);

        Adjust.trackEvent(adjustEvent);

        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        // Firebase always gets "USD", whatever the source of the revenue.
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");

        // productId must be non-null here; its dots become underscores, so "com.x.p.499" gives
        // "ia_com_x_p_499".
        String eventName = "ia_" + productId.replace(".", "_");

        // Rebuilt when Destroy ran or initBillingClient was never called; activity must then be
        // non-null.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }
        if (prefs == null) {
            prefs = activity.getSharedPreferences("IapTroasCache", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
        }
        firebaseAnalytics.logEvent(eventName, params);
        // Each threshold keeps its own running total. When a total reaches its threshold it is
        // logged and reset to 0, and otherwise it is stored. For example, with all totals at 0 a
        // revenue of 0.25 fires 0.1 and 0.2, and stores 0.25 under 0.3 and the higher thresholds.
        float[] gradients = new float[]{0.1f, 0.2f, 0.3f, 0.4f, 0.45f, 0.5f, 0.55f, 0.6f, 0.8f, 1.0f};
        for (int j = 0; j < gradients.length; j++) {
            // Keys come from the float's string form, so 0.45f gives "IapTroasCache_0p45" and 1.0f
            // gives "IapTroasCache_1p0".
            String muxKey = "IapTroasCache_" + String.valueOf(gradients[j]).replace(".", "p");
            float tempIaP = prefs.getFloat(muxKey, 0.0f);
            // The compound assignment adds the double revenue and narrows the result back to
            // float.
            tempIaP += revenue;
            if (tempIaP >= gradients[j]) {
                Bundle thresholdParams = new Bundle();
                thresholdParams.putDouble(FirebaseAnalytics.Param.VALUE, tempIaP);
                thresholdParams.putString(FirebaseAnalytics.Param.CURRENCY, "USD");

                String thresholdEvent = "iaap_revenue_" + String.valueOf(gradients[j]).replace(".", "p");
                firebaseAnalytics.logEvent(thresholdEvent, thresholdParams);


                prefsEditor.putFloat(muxKey, 0.0f);
            } else {
                prefsEditor.putFloat(muxKey, tempIaP);
            }
        }

        // commit writes all ten totals in one synchronous step.
        prefsEditor.commit();

        // 解除订单绑定（避免下次误复用旧订单）
        DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataProductId, "0");
        DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataPrice, "0");
        DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataOrderId, "0");
        DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataCurrencyCode, "0");
        DataCache.getInstance().setString(PlatformManager.saveKey.RepayDataPurchaseToken, "0");
        DataCache.getInstance().setString(PlatformManager.saveKey.RepayStep, "0");
        DataCache.getInstance().setString(PlatformManager.saveKey.PayProfile, "0");
        DataCache.getInstance().setString(PlatformManager.saveKey.PayGoodsId, "0");
    }

    /**
     * Logs only in debug mode, under the given tag with "---" added.
     */
    public void DeBugLog(String deBugTag, String message) {
        if (PlatformManager.sfAdConfig.isDebug) {
            Log.d(deBugTag + "---", message);
        }
    }

}
