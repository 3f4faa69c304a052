/*
 * Loads UTF-8 text files from the app's assets and shows one in a dialog under a given title.
 * showUserPrivate calls initAssets, which opens the asset and hands the stream to getString to
 * collect its lines. The text and title go into views of the dialog_xieyi_yinsi_style layout, and
 * its tv_cancle view gets a DialogCancelListener holding the shown dialog.
 */
package com.zallavel.lib_commons;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zallavel.commons.DialogCancelListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class UserUtils {

    //读取assets下文件里的内容
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // readLine strips line endings, so each line is ended again with a newline. An empty
            // stream yields an empty string, and an IOException partway through returns what was
            // read so far.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String initAssets(Activity activity, String path){
        //读取assets下面的txt文件
        String result = null;
        // The stream is closed once getString returns. If the asset cannot be opened, null is
        // returned.
        try (InputStream in = activity.getAssets().open(path)) {   //获得InputStream对象，读完关闭
            result = getString(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void showUserPrivate(Activity activity,String showTxt,String title){
        String show = UserUtils.initAssets(activity, showTxt);
        View layoutView = LayoutInflater.from(activity).inflate(R.layout.dialog_xieyi_yinsi_style, null);
        TextView tvTitle = layoutView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvContent = layoutView.findViewById(R.id.tv_content);
        tvContent.setText(show);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(layoutView) //这里设置 setView 方法，自定义布局填充进去
                .show();//显示对话框
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(params);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button btnQueding = layoutView.findViewById(R.id.tv_cancle);
        btnQueding.setOnClickListener(new DialogCancelListener(dialog));
    }
}
