/*
 * A static connectivity check that reads the active network from ConnectivityManager.
 */
package com.zallavel.lib_commons;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetStateReceiver {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service means no network, so the answer is false rather than a crash.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, as when the tests set it to null, also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
