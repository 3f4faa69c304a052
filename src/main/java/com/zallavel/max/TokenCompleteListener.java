package com.zallavel.max;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs the Firebase messaging token, or why it could not be fetched.
 */
public final class TokenCompleteListener implements OnCompleteListener<String> {

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("FCM", "Fetching FCM registration token failed", task.getException());
            return;
        }
        Log.d("FCM", "FCM registration token: " + task.getResult());
    }
}
