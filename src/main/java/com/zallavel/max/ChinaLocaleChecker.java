package com.zallavel.max;

import android.app.Activity;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

public final class ChinaLocaleChecker {
    public final Activity activity;

    public ChinaLocaleChecker(Activity activity) {
        this.activity = activity;
    }

    public final boolean isChineseUser() {
        boolean equalsIgnoreCase;
        boolean isChina = false;
        // 获取设备所在国家/地区信息
        TelephonyManager telMgr = (TelephonyManager) this.activity.getSystemService("phone");

        int simState = telMgr.getSimState();
        if (simState != TelephonyManager.SIM_STATE_READY) {
            equalsIgnoreCase = false;
        } else {
            String countryCode = telMgr.getSimCountryIso();
            if (countryCode != null) {
                if (countryCode.equalsIgnoreCase("cn")) {
                    isChina = true;
                }
                Log.d("ChineseUserChecker", "isChinaSim: " + isChina);
                equalsIgnoreCase = isChina;
            } else {
                equalsIgnoreCase = false;
            }
        }
        if (equalsIgnoreCase) {
            return true;
        }
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        Log.d("ChineseUserChecker", "isChinaRegion: " + locale.getCountry().equals("CN"));
        return locale.getCountry().equals("CN");
    }
}
