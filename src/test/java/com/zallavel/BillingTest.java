/*
 * Drives the Google Play purchase calls that SdkManager exposes to Unity, and checks the replies
 * in the captured "[Unity] " lines plus the revenue lines printed for Adjust and Firebase.
 * BillingClient.testUserPays decides whether a purchase flow ends paid or cancelled. DataCache
 * holds the single pending order: purchases write it, and checkPayData, completePayDelivery and
 * the purchase calls read it back. Most steps call idle so that the main-thread work and timers a
 * billing call schedules have run before the output is checked.
 */
package com.zallavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.unity3d.player.SdkManager;
import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.lib_commons.DataCache;
import com.zallavel.sdk_manager.PlatformManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillingTest extends AppTestBase {
    /**
     * A product the billing layer knows at 1.99 USD; ids outside its list are answered as unknown.
     */
    private static final String GEMS = "com.OBLELIN.sfgame.gems.199";
    /**
     * Subscription id used by the profile purchase and by the resume check.
     */
    private static final String VIP = "com.OBLELIN.sfgame.vip.month";

    /** a pending order as a purchase leaves it */
    private static void storeOrder(String step, String goodsId) {
        DataCache cache = DataCache.getInstance();
        cache.setString(PlatformManager.saveKey.RepayDataProductId, GEMS);
        cache.setString(PlatformManager.saveKey.RepayDataPrice, "1.99");
        cache.setString(PlatformManager.saveKey.RepayDataOrderId, "GPA.1");
        cache.setString(PlatformManager.saveKey.RepayDataCurrencyCode, "USD");
        cache.setString(PlatformManager.saveKey.RepayDataPurchaseToken, "token-1");
        // AdjustPurse writes "1" into this step, as deliveryRulesAndPurchaseReports checks;
        // storeOrder takes either value. A goods id of "0" comes back as "null" in the eight-field
        // RePay message of the first test.
        cache.setString(PlatformManager.saveKey.RepayStep, step);
        cache.setString(PlatformManager.saveKey.PayProfile, "profile-1");
        cache.setString(PlatformManager.saveKey.PayGoodsId, goodsId);
    }

    /** The flow opens and the user cancels; no activity yet, unknown products, bad numbers and pending orders fail early. */
    @Test
    public void unpaidPurchaseReportsTheCancel() {
        // With no activity yet, the legacy purchase answers at once with an empty payload, which
        // is the first expected line.
        SdkManager.appActivity = null;
        SdkManager.purchaseProduct(GEMS, "1", "1.99", "uuid-1", "sign-1", "Game.OnPayLegacy");
        initialized();
        // testUserPays is false after the base class reset, so the flow opens (reply false) and
        // then ends in the cancel reply -2,1, its message form-encoded with spaces as plus signs.
        SdkManager.purchaseProductV2(GEMS, "1", "1.99", "uuid-1", "", "Game.OnPay");
        idle(100);
        // The legacy, onPay and profile purchases answer the same way: false when the flow opens,
        // then an empty payload for the cancel.
        SdkManager.purchaseProduct(GEMS, "1", "1.99", "uuid-1", "sign-1", "Game.OnPayLegacy");
        idle(100);
        SdkManager.onPay(GEMS, "1", "1.99", "Game.OnPay4");
        idle(100);
        SdkManager.onPayByProfile(VIP, "2", "4.99", "profile-1", "Game.OnPayProfile");
        idle(100);
        // An unknown product fails with -2,0 and an empty message, and a second argument that is
        // not a number ("inapp") fails with -2,-10001; neither shows a toast, as the next
        // assertion checks.
        SdkManager.purchaseProductV2("com.OBLELIN.sfgame.unknown", "1", "1.99", "uuid-1", "", "Game.OnPay");
        idle(100);
        SdkManager.purchaseProductV2(GEMS, "inapp", "1.99", "uuid-1", "", "Game.OnPay");
        idle(100);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Only the legacy call toasts on an unknown product, and it still sends its empty payload.
        SdkManager.purchaseProduct("com.OBLELIN.sfgame.unknown", "1", "1.99", "uuid-1", "sign-1", "Game.OnPayLegacy");
        idle(100);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        // Nothing is stored yet, so this sends nothing, but it records Game.RePay as the name the
        // later pending-order replies go to; calling it after storeOrder would itself send a RePay
        // and change the expected list.
        SdkManager.checkPayData("Game.RePay", "Game.PayCheck");
        storeOrder("0", "0");
        // With an order stored, both purchase calls replay it instead of opening a flow:
        // purchaseProductV2 sends eight fields ending in the goods id, and onPay sends seven.
        SdkManager.purchaseProductV2(GEMS, "1", "1.99", "uuid-1", "", "Game.OnPay");
        SdkManager.onPay(GEMS, "1", "1.99", "Game.OnPay4");
        idle(100);
        assertEquals(Arrays.asList("[Unity] Game.OnPayLegacy: ",
                "[Unity] Game.OnPay: false", "[Unity] Game.OnPay: -2,1,\"User+canceled+the+purchase\"",
                "[Unity] Game.OnPayLegacy: false", "[Unity] Game.OnPayLegacy: ",
                "[Unity] Game.OnPay4: false", "[Unity] Game.OnPay4: ",
                "[Unity] Game.OnPayProfile: false", "[Unity] Game.OnPayProfile: ",
                "[Unity] Game.OnPay: -2,0,\"\"",
                "[Unity] Game.OnPay: -2,-10001,\"Payment+dispatch+failed\"", "[Unity] Game.OnPayLegacy: ",
                "[Unity] Game.RePay: \"" + GEMS + "\",\"GPA.1\",\"1.99\",\"USD\",\"token-1\",\"com.OBLELIN.sfgame\",\"profile-1\",\"null\"",
                "[Unity] Game.RePay: \"" + GEMS + "\",\"GPA.1\",\"1.99\",\"USD\",\"token-1\",\"com.OBLELIN.sfgame\",\"profile-1\""), unity());
    }

    /** A paid purchase is consumed, stored for restore and reported; delivery clears it. */
    @Test
    public void paidPurchaseIsConsumedStoredAndReported() {
        initialized();
        BillingClient.testUserPays = true;
        // testUserPays makes the flow end paid; the reply false comes first, then the success
        // payload.
        SdkManager.purchaseProductV2(GEMS, "1", "1.99", "uuid-1", "", "Game.OnPay");
        idle(100);
        List<String> unity = unity();
        assertEquals("[Unity] Game.OnPay: false", unity.get(0));
        // The order id and token are generated by the purchase, so the expected payload is rebuilt
        // from what it stored.
        String token = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataPurchaseToken, "0");
        String order = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataOrderId, "0");
        assertTrue(order.startsWith("GPA."));
        assertEquals("[Unity] Game.OnPay: true,\"" + GEMS + "\",\"" + order + "\",\"1.99\",\"USD\",\"" + token
                + "\",\"com.OBLELIN.sfgame\",\"uuid-1\",\"" + GEMS + "\"", unity.get(1));
        assertEquals(GEMS, DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataProductId, "0"));
        // The paid order stays pending until the game confirms delivery.
        assertTrue(SdkManager.hasPendingGamePayment());

        // Delivery with the stored product and token clears the order and sends exactly one Adjust
        // revenue event under the configured sfpurchase name.
        assertTrue(SdkManager.completePayDelivery(GEMS, token, 1.99f, 0, false));
        assertFalse(SdkManager.hasPendingGamePayment());
        assertEquals(Collections.singletonList("[Adjust] trackEvent sfpurchase revenue=1.99 USD"), printed("[Adjust] trackEvent"));

        // The reply sits at index 3 because entries 0 and 1 came from purchaseProductV2 and entry
        // 2 is onPay's false; onPay's success payload ends in "null" where V2 carries the uuid and
        // product id.
        SdkManager.onPay("com.OBLELIN.sfgame.gems.499", "1", "4.99", "Game.OnPay4");
        idle(100);
        String token2 = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataPurchaseToken, "0");
        String order2 = DataCache.getInstance().getString(PlatformManager.saveKey.RepayDataOrderId, "0");
        assertEquals("[Unity] Game.OnPay4: true,\"com.OBLELIN.sfgame.gems.499\",\"" + order2 + "\",\"4.99\",\"USD\",\""
                + token2 + "\",\"com.OBLELIN.sfgame\",\"null\"", unity().get(3));
    }

    /** A stored order goes to rePayFunction, or to goodsRePayFunction once it is named; nothing stored sends nothing. */
    @Test
    public void checkPayDataRestoresTheStoredOrder() {
        initialized();
        // With no stored order no callback fires, so the list stays empty.
        SdkManager.checkPayData("Game.RePay", "Game.PayCheck");
        assertTrue(unity().isEmpty());
        storeOrder("1", "goods-9");
        SdkManager.checkPayData("Game.RePay", "Game.PayCheck");
        // Naming a goods replay function redirects the same fields there. The no-argument call on
        // the next line reuses that remembered name, which the base class clears to "" after each
        // test.
        SdkManager.checkPayData("Game.RePay", "Game.PayCheck", "Game.GoodsRePay");
        SdkManager.checkPayData();
        String fields = "\"" + GEMS + "\",\"GPA.1\",\"1.99\",\"USD\",\"token-1\",\"com.OBLELIN.sfgame\",\"profile-1\",\"goods-9\"";
        assertEquals(Arrays.asList("[Unity] Game.RePay: " + fields, "[Unity] Game.GoodsRePay: " + fields,
                "[Unity] Game.GoodsRePay: " + fields), unity());
    }

    /** completePayDelivery's rules, AdjustPurse, and AdjustPurse2's price sources. */
    @Test
    public void deliveryRulesAndPurchaseReports() {
        initialized();
        // With no order stored, delivery reports success.
        assertTrue(SdkManager.completePayDelivery(GEMS, "token-1", 1.99f, 0, false));
        storeOrder("0", "0");
        // Once an order is stored, a different product, a different token, a NaN price or a
        // negative fourth argument each make delivery fail and keep the order pending.
        assertFalse(SdkManager.completePayDelivery("other", "token-1", 1.99f, 0, false));
        assertFalse(SdkManager.completePayDelivery(GEMS, "other", 1.99f, 0, false));
        assertFalse(SdkManager.completePayDelivery(GEMS, "token-1", Float.NaN, 0, false));
        assertFalse(SdkManager.completePayDelivery(GEMS, "token-1", 1.99f, -3, false));
        assertTrue(SdkManager.hasPendingGamePayment());
        // Passing true as the last argument accepts the delivery despite the -3 and clears the
        // order.
        assertTrue(SdkManager.completePayDelivery(GEMS, "token-1", 1.99f, -3, true));
        assertFalse(SdkManager.hasPendingGamePayment());
        // None of these deliveries sent an Adjust revenue event.
        assertTrue(printed("[Adjust] trackEvent").isEmpty());

        // AdjustPurse moves the stored step to "1" and sends product, price, order id, token and
        // package to the named check function.
        SdkManager.AdjustPurse(GEMS, 1.99f, "GPA.1", "token-1", "Game.PayCheck");
        assertEquals("1", DataCache.getInstance().getString(PlatformManager.saveKey.RepayStep, "0"));
        assertEquals(Collections.singletonList("[Unity] Game.PayCheck: \"" + GEMS + "\",\"1.99\",\"GPA.1\",\"token-1\",\"com.OBLELIN.sfgame\""), unity());

        // Price source per id: the known product uses its listed 1.99, "com.x.pack.499_a" yields
        // 4.99 from its digits 499, and "plainid" falls back to the passed 0.5, giving the three
        // revenue lines below.
        List<String> ids = Arrays.asList(GEMS, "com.x.pack.499_a", "plainid");
        for (String id : ids) {
            // Each round starts from a fresh stored order and a cleared report flag, and each call
            // leaves no order pending.
            storeOrder("0", "0");
            GooglePayManager.purchaseReported = false;
            SdkManager.AdjustPurse2(id, 0.5f, "GPA.1", "token-1");
            assertFalse(SdkManager.hasPendingGamePayment());
        }
        assertEquals(Arrays.asList("[Adjust] trackEvent sfpurchase revenue=1.99 USD", "[Adjust] trackEvent sfpurchase revenue=4.99 USD",
                "[Adjust] trackEvent sfpurchase revenue=0.5 USD"), printed("[Adjust] trackEvent"));
        // 1.99 and 4.99 reach each of the ten IAP thresholds; the 0.5 then reaches the six up to 0.5
        assertEquals(26, printed("[Firebase] logEvent iaap_revenue_").size());
        // The trailing space keeps the 0p5 prefix from also matching 0p55: all three revenues
        // reach 0.5, while only 1.99 and 4.99 reach 0.55.
        assertEquals(3, printed("[Firebase] logEvent iaap_revenue_0p5 ").size());
        assertEquals(2, printed("[Firebase] logEvent iaap_revenue_0p55 ").size());
    }

    /** One connection answers every listener queued while it was being made. */
    @Test
    public void queuedListenersShareOneConnection() {
        initialized();
        // Both requests arrive before the connection is made, so both listeners wait in the queue
        // while isConnecting stays true.
        SdkManager.getPrice(GEMS, "Game.OnPrice");
        SdkManager.getPrice("com.OBLELIN.sfgame.gems.499", "Game.OnPrice");
        assertEquals(2, GooglePayManager.pendingConnectionListeners.size());
        assertTrue(GooglePayManager.isConnecting);
        // After idling, the one connection answers both in the order they were queued and clears
        // the flag.
        idle(100);
        assertTrue(GooglePayManager.pendingConnectionListeners.isEmpty());
        assertFalse(GooglePayManager.isConnecting);
        assertEquals(Arrays.asList("[Unity] Game.OnPrice: \"" + GEMS + "\",\"USD\",\"$1.99\"",
                "[Unity] Game.OnPrice: \"com.OBLELIN.sfgame.gems.499\",\"USD\",\"$4.99\""), unity());
    }

    /** One message per id, unknown ids fail, batches of 20 run one after another; V2 payloads carry the request id. */
    @Test
    public void pricesAreQueriedInBatches() {
        initialized();
        List<String> ids = new ArrayList<>();
        ids.add(GEMS);
        // Builds 25 ids: GEMS first, then unknown ids, with the known coins id at index 20, the
        // first slot of the second batch of 20.
        for (int i = 1; i < 25; i++) {
            ids.add(i == 20 ? "com.OBLELIN.sfgame.coins.099" : "missing." + i);
        }
        SdkManager.getPrice(String.join(",", ids), "Game.OnPrice");
        idle(100);
        List<String> unity = unity();
        // There is one reply per id, in input order: 2 known ids, and 23 unknown ones answered
        // with the fixed failure payload. The coins reply at index 20 shows that the second batch
        // ran after the first.
        assertEquals(25, unity.size());
        assertEquals("[Unity] Game.OnPrice: \"" + GEMS + "\",\"USD\",\"$1.99\"", unity.get(0));
        assertEquals("[Unity] Game.OnPrice: \"com.OBLELIN.sfgame.coins.099\",\"EUR\",\"€0.99\"", unity.get(20));
        assertEquals(23, Collections.frequency(unity, "[Unity] Game.OnPrice: \"a\",null,null"));

        // An id list holding only blanks still gets one failure reply. For V2, request id 7 tags
        // both the GEMS price and the error for the unknown id, while the non-numeric request id
        // "seven" gets no reply at all, which the total of 28 confirms.
        SdkManager.getPrice(" , ", "Game.OnEmpty");
        SdkManager.getPriceV2(GEMS + ",missing", "7", "Game.OnPriceV2");
        SdkManager.getPriceV2(GEMS, "seven", "Game.OnPriceV2");
        idle(100);
        assertEquals(Arrays.asList("[Unity] Game.OnEmpty: \"a\",null,null",
                "[Unity] Game.OnPriceV2: {\"requestID\":7,\"priceID\":\"" + GEMS + "\",\"type\":\"USD\",\"price\":\"$1.99\"}",
                "[Unity] Game.OnPriceV2: {\"requestID\":7,\"error\":\"native_query_failed\"}"), unity().subList(25, 28));
        assertEquals(28, unity().size());
    }

    @Test
    public void resumeReportsOwnedSubscriptions() {
        // Before any purchase nothing is owned, so the reply is false.
        initialized();
        SdkManager.ResumePayData(VIP + "_com.OBLELIN.sfgame.vip.year", "Game.OnResume");
        idle(100);
        // After a paid profile purchase the monthly subscription is owned, and the reply lists it
        // with a leading underscore; the yearly id is not owned and is left out.
        BillingClient.testUserPays = true;
        SdkManager.onPayByProfile(VIP, "2", "4.99", "profile-1", "Game.OnPayProfile");
        idle(100);
        SdkManager.ResumePayData(VIP + "_com.OBLELIN.sfgame.vip.year", "Game.OnResume");
        idle(100);
        // The one-argument form replies to the callback name remembered from the earlier call.
        SdkManager.ResumePayData(VIP + "_com.OBLELIN.sfgame.vip.year");
        idle(100);
        assertEquals(Arrays.asList("[Unity] Game.OnResume: false", "[Unity] Game.OnResume: _" + VIP, "[Unity] Game.OnResume: _" + VIP),
                printed("[Unity] Game.OnResume"));
    }
}
