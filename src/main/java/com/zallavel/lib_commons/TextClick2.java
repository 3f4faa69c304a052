/*
 * Clickable span that opens the bundled yhxy.txt asset in a 用户协议 dialog and draws its text in
 * #62839A with no underline.
 */
package com.zallavel.lib_commons;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 用户协议
 */
public class TextClick2 extends ClickableSpan {

    /**
     * Must be assigned before a tap. It is shared by every span of this class and is used to read
     * the asset and build the dialog.
     */
    public static Activity activity;

    @Override
    public void onClick(View widget) {
        UserUtils.initAssets(activity, "yhxy.txt");
        UserUtils.showUserPrivate(activity, "yhxy.txt", "用户协议");
    }

    //去掉下划线，更换颜色
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);  //去掉下划线
        ds.setColor(Color.parseColor("#62839A"));//设置颜色
    }
}
