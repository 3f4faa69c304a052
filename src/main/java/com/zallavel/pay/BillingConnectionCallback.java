/*
 * One state listener shared by the billing connection; on either outcome it drains
 * GooglePayManager's pending queue and relays that outcome, with the same BillingResult, to each
 * queued listener in queue order.
 */
package com.zallavel.pay;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.zallavel.googlePlay.GooglePayManager;

import java.util.ArrayList;

/**
 * 连接结果：交给 runWhenConnected 排队的每个监听
 */
public final class BillingConnectionCallback implements BillingClientStateListener {

    /**
     * Takes the queue under LOCK, so listeners added later start a new connection, and calls
     * them outside the lock.
     */
    private ArrayList<BillingClientStateListener> takeListeners() {
        synchronized (GooglePayManager.LOCK) {
            // Done under the same lock as the copy, so no listener can be queued between the flag
            // change and the drain and then never be called.
            GooglePayManager.isConnecting = false;
            // A copy is returned because the shared list is cleared before the listeners run; an
            // empty queue gives an empty copy and no calls.
            ArrayList<BillingClientStateListener> listeners = new ArrayList<>(GooglePayManager.pendingConnectionListeners);
            GooglePayManager.pendingConnectionListeners.clear();
            return listeners;
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        for (BillingClientStateListener listener : takeListeners()) {
            listener.onBillingSetupFinished(billingResult);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // A disconnect that comes after a drained success finds an empty queue and reaches nobody.
        for (BillingClientStateListener listener : takeListeners()) {
            listener.onBillingServiceDisconnected();
        }
    }
}
