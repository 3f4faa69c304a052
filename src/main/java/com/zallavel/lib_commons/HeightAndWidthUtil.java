/*
 * Holds the screen size in pixels and hooks banner positioning onto a view's drawing.
 * getScreenHeightandWidth fills screenWidth and screenHeight from getRealMetrics, which measures
 * the whole display, including areas such as navigation bars, so both fields stay null until it
 * runs. getBannerHeightAndWidth registers a BannerPositionListener as a pre-draw listener on the
 * given view.
 */
package com.zallavel.lib_commons;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.zallavel.commons.BannerPositionListener;

/**
 * 用于获取banner的宽高、控制banner位置
 */
public class HeightAndWidthUtil {

    public static Integer bannerHeight = 0;
    public static Integer bannerWidth = 0;
    public static Integer screenHeight;
    public static Integer screenWidth;
    public static boolean bannerMeasured = false;

    /**
     * @param view      传入想执行绘制监听的view
     * @param isBottom  传入是否是在底部
     * @param topHeight 传入父视图距离屏幕顶端的距离
     */
    public static void getBannerHeightAndWidth(View view, boolean isBottom, Integer topHeight) {
        // The listener receives !isBottom, so a bottom banner passes false and a top banner passes
        // true.
        view.getViewTreeObserver().addOnPreDrawListener(new BannerPositionListener(view, !isBottom, topHeight));
    }

    /**
     * 获取屏幕的真实宽高
     *
     * @param activity
     */
    public static void getScreenHeightandWidth(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metric);//获取屏幕的真实的宽高，而不是应用绘制的宽，针对虚拟按键手机
        screenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;   // 屏幕高度（像素）

        Log.d("screen", "--------------screenWidth=" + screenWidth+ "------------------");
        Log.d("screen", "--------------screenHeight=" + screenHeight+ "-------------------");
    }
}
