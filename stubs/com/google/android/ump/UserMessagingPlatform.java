/*
 * Stand-in for Google's User Messaging Platform (consent, not served here). The consent update needs
 * a connected network, as the real one does, and then succeeds: no form is required and ads may be
 * requested. Answers come on the main thread.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean updated;

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                 OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    handler.post(() -> onFailure.onConsentInfoUpdateFailure(new FormError(2, "Error making request: no network")));
                    return;
                }
                updated = true;
                handler.post(onSuccess::onConsentInfoUpdateSuccess);
            }

            @Override
            public boolean canRequestAds() {
                return updated;
            }
        };
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        handler.post(() -> listener.onConsentFormDismissed(null));
    }
}
