/*
 * Places a view vertically once its size is known, from a ViewTreeObserver pre-draw callback. The
 * first pass that sees a non-zero measured width and height stores both in the static
 * HeightAndWidthUtil banner fields, sets bannerMeasured and moves the view. Because the flag is
 * static, every later pass, on this or any other instance, does nothing while it stays set. The
 * bottom cases read HeightAndWidthUtil.screenHeight, which must already hold the screen height.
 */
package com.zallavel.commons;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zallavel.lib_commons.HeightAndWidthUtil;

public final class BannerPositionListener implements ViewTreeObserver.OnPreDrawListener {
    public final View targetView;
    public final boolean atTop;
    /**
     * Pixels from the top edge when atTop, otherwise from the bottom edge; null leaves Y unchanged
     * on top and puts the view flush with the bottom otherwise.
     */
    public final Integer offset;

    public BannerPositionListener(View targetView, boolean atTop, Integer offset) {
        this.targetView = targetView;
        this.atTop = atTop;
        this.offset = offset;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        if (!HeightAndWidthUtil.bannerMeasured) {
            View view = this.targetView;
            HeightAndWidthUtil.bannerHeight = view.getMeasuredHeight();
            HeightAndWidthUtil.bannerWidth = view.getMeasuredWidth();
            // An unmeasured view reports 0, and returning before the flag is set lets a later pass
            // retry, though both sizes are already written to the shared fields.
            if (HeightAndWidthUtil.bannerWidth == 0 || HeightAndWidthUtil.bannerHeight == 0) {
                return true;
            }
            Log.d("screen", "--------------bannerHeight=" + HeightAndWidthUtil.bannerHeight + "-------------------");
            Log.d("screen", "--------------bannerWidth=" + HeightAndWidthUtil.bannerWidth + "-------------------");
            HeightAndWidthUtil.bannerMeasured = true;
            if (this.atTop) {
                if (this.offset != null) {
                    view.setY(this.offset);
                }
            } else if (this.offset != null) {
                // Example: screenHeight 1920, bannerHeight 150 and offset 20 give Y = 1750, so the
                // view's bottom sits 20 pixels above the screen bottom.
                view.setY((HeightAndWidthUtil.screenHeight - HeightAndWidthUtil.bannerHeight) - this.offset);
            } else {
                view.setY(HeightAndWidthUtil.screenHeight - HeightAndWidthUtil.bannerHeight);
            }
        }
        // Always true, so no draw pass is ever cancelled.
        return true;
    }
}
