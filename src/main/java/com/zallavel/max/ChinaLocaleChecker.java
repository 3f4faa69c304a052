/*
 * Decides whether the device belongs to a user in China, first from the SIM's country code and
 * then from the system locale's country. A ready SIM whose country iso is "cn" in any case gives
 * true at once. Anything else falls through to the locale check, so a device with no SIM can still
 * count by its region setting.
 */
package com.zallavel.max;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

public final class ChinaLocaleChecker {
    public final Activity activity;

    public ChinaLocaleChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Example: no SIM with system locale zh_CN gives true; a ready SIM reporting "us" with locale
     * en_US gives false.
     */
    public final boolean isChineseUser() {
        boolean isChinaSim;
        boolean isChina = false;
        // 获取设备所在国家/地区信息
        TelephonyManager telMgr = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);

        int simState = telMgr.getSimState();
        // The country iso is read only from a ready SIM; any other SIM state counts as not a China
        // SIM.
        if (simState != TelephonyManager.SIM_STATE_READY) {
            isChinaSim = false;
        } else {
            String countryCode = telMgr.getSimCountryIso();
            if (countryCode != null) {
                if (countryCode.equalsIgnoreCase("cn")) {
                    isChina = true;
                }
                Log.d("ChineseUserChecker", "isChinaSim: " + isChina);
                isChinaSim = isChina;
            } else {
                isChinaSim = false;
            }
        }
        if (isChinaSim) {
            return true;
        }
        // Resources.getSystem() gives the device-wide configuration rather than the app's, and
        // getLocales needs API 24 or newer.
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        Log.d("ChineseUserChecker", "isChinaRegion: " + locale.getCountry().equals("CN"));
        return locale.getCountry().equals("CN");
    }
}
