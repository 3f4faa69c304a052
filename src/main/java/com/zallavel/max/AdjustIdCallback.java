package com.zallavel.max;

import android.app.Activity;

import com.adjust.sdk.OnAdidReadListener;
import com.zallavel.lib_commons.DataCache;

/**
 * Keeps the Adjust id in DataCache under "Adid" + package name, where GetAdid reads it.
 */
public final class AdjustIdCallback implements OnAdidReadListener {
    public final Activity activity;

    public AdjustIdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdidRead(String adid) {
        DataCache.getInstance().setString("Adid" + this.activity.getPackageName(), adid);
    }
}
