/*
 * Adds the manager's bannerAd to the activity's content view, with the given layout params and a
 * transparent background. Android views may only be changed on the UI thread, so this must be
 * posted there.
 */
package com.zallavel.max;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallavel.ggMax.GoogleMaxManager;

public final class BannerAttachRunnable implements Runnable {
    public final GoogleMaxManager manager;
    public final FrameLayout.LayoutParams params;
    public final Activity activity;

    public BannerAttachRunnable(GoogleMaxManager manager, FrameLayout.LayoutParams layoutParams, Activity activity) {
        this.manager = manager;
        this.params = layoutParams;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.bannerAd.setLayoutParams(this.params);
        this.manager.bannerAd.setBackgroundColor(Color.TRANSPARENT);
        // android.R.id.content is the frame holding the activity's layout, so the banner is laid
        // over that content where params put it.
        ViewGroup rootView = this.activity.findViewById(android.R.id.content);
        System.out.println("Banner rootView type = " + rootView.getClass().getSimpleName());
        // addView throws if bannerAd already has a parent, so running this twice for the same view
        // fails.
        rootView.addView(this.manager.bannerAd);
    }
}
