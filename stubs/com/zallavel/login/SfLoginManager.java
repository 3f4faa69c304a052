/*
 * Stand-in for the sign-in library (reached by reflection from PlatformManager): a local account on
 * this device. Signing in makes a user id if there is none and a new one-time auth code each time.
 */
package com.zallavel.login;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class SfLoginManager {
    private static String userId;
    private static String authCode;

    public interface LoginCallback {
        void onResult(String authCode);
    }

    public interface LogoutCallback {
        void onResult(boolean success);
    }

    public interface CredentialCallback {
        void onResult(String credentialJson);
    }

    public static void login(Activity activity, LoginCallback callback) {
        if (userId == null) {
            userId = "user-" + UUID.randomUUID().toString().substring(0, 8);
        }
        authCode = UUID.randomUUID().toString();
        callback.onResult(authCode);
    }

    public static void switchAccount(Activity activity, LoginCallback callback) {
        userId = null;
        login(activity, callback);
    }

    public static void logout(Activity activity, LogoutCallback callback) {
        userId = null;
        authCode = null;
        callback.onResult(true);
    }

    /** {"userId":…,"authCode":…} while signed in, else null */
    public static void getLoginCredential(Context context, CredentialCallback callback) {
        callback.onResult(userId == null ? null : "{\"userId\":\"" + userId + "\",\"authCode\":\"" + authCode + "\"}");
    }

    public static String getUserId(Context context) {
        return userId;
    }
}
