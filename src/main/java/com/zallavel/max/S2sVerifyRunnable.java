/*
 * Asks the S2S server whether this app's package is registered and reports the answer through the
 * SfAdInitListener. It builds a query URL from PlatformManager.commonConfig.S2SServer and the
 * package name, fetches it with HttpUtil.request, and parses the reply with fastjson2. Code "1"
 * with a data entry for the package name ends in onSucceed. Code "1" without that entry, or
 * without data, ends in onFailed. Any other reply, or none, schedules S2sRetryTask to call
 * HttpIsS2S again after five seconds.
 */
package com.zallavel.max;

import android.app.Activity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.zallavel.ggMax.GoogleMaxManager;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.sdk_manager.PlatformManager;

import java.util.Timer;

public final class S2sVerifyRunnable implements Runnable {
    public final GoogleMaxManager manager;
    public final Activity activity;
    public final SfAdInitListener listener;
    public final int retryCount;

    public S2sVerifyRunnable(GoogleMaxManager manager, Activity activity, SfAdInitListener listener, int retryCount) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
        this.retryCount = retryCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JSONObject data;
        System.out.println("Revenue body2: ");
        String body = "token=YOUR_API_TOKEN&apps=" + this.activity.getPackageName();
        String url = PlatformManager.commonConfig.S2SServer + "/impression/app/status?" + body;
        this.manager.DeBugLog("Revenue POST", url);
        String json = HttpUtil.request(url);
        System.out.println("Revenue POST JSON\u54cd\u5e94\uff1a" + json);
        JSONObject response;
        // A body that is not JSON (an error page, a cut-off answer) is retried like no answer.
        try {
            response = JSON.parseObject(json);
            if (response != null) {
                // The data field is read as a string and parsed again into its own object.
                data = JSON.parseObject(response.getString("data"));
            } else {
                data = null;
            }
        } catch (JSONException e) {
            response = null;
            data = null;
        }
        String code = response != null ? response.getString("code") : null;
        if (code != null && code.equals("1")) {
            if (data != null) {
                // Example: for package p, data {"p": {...}} succeeds, while data {} fails.
                if (data.getString(this.activity.getPackageName()) != null) {
                    System.out.println("IsS2S");
                    this.listener.onSucceed();
                } else {
                    this.listener.onFailed("\u6821\u9a8c\u5931\u8d252");
                }
            } else {
                this.listener.onFailed("\u6821\u9a8c\u5931\u8d251");
            }
        } else {
            System.out.println("Revenue fail \u91cd\u8bd5\u6b21\u6570" + this.retryCount);
            // A new Timer for each retry; S2sRetryTask cancels it when it fires, which ends that
            // Timer's thread.
            Timer timer = new Timer();
            // Waits 5000 ms, five seconds, before HttpIsS2S runs again, with the same retryCount
            // passed on.
            timer.schedule(new S2sRetryTask(this, timer), 5000L);
        }
    }
}
