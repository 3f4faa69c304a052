/*
 * Stand-in for the AppLovin MAX SDK's banner view (ad service, not served here). A load answers
 * 300 ms later on the main thread (an empty unit id fails), shows a plain "Ad" strip and pays the
 * impression's revenue; while auto refresh is on, a loaded banner loads again every 30 s.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Runnable refresh = this::loadAd;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Ignores every key and value, whereas the AppLovin SDK applies extra parameters to the
     * banner's ad requests.
     */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        handler.removeCallbacks(refresh);
        handler.postDelayed(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "Ad unit id is empty"));
                return;
            }
            if (getChildCount() == 0) {
                TextView strip = new TextView(getContext());
                strip.setText("Ad");
                strip.setGravity(Gravity.CENTER);
                strip.setTextColor(Color.WHITE);
                strip.setBackgroundColor(Color.rgb(0x30, 0x50, 0x90));
                addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.BANNER, null);
            listener.onAdLoaded(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            if (autoRefresh) {
                handler.postDelayed(refresh, 30000);
            }
        }, 300);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        handler.removeCallbacks(refresh);
        if (getChildCount() > 0) {
            handler.postDelayed(refresh, 30000);
        }
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }
}
