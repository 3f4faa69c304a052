/*
 * Runs the China check on an AsyncTask worker thread and reports the result on the UI thread
 * through the holder's manager debug log. That log line is the result's only use here.
 */
package com.zallavel.max;

import android.os.AsyncTask;
import android.util.Log;

public final class ChineseUserCheckTask extends AsyncTask<String, Void, Boolean> {
    public final ChinaLocaleChecker checker;
    public final ManagerHolder holder;

    public ChineseUserCheckTask(ChinaLocaleChecker checker, ManagerHolder holder) {
        this.checker = checker;
        this.holder = holder;
    }

    @Override
    public final Boolean doInBackground(String[] params) {
        boolean isChineseUser = this.checker.isChineseUser();
        Log.d("ChineseUserChecker", "doInBackground: " + this.checker.isChineseUser());
        return isChineseUser;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        // With a null holder the result is computed and dropped.
        if (this.holder != null) {
            this.holder.manager.DeBugLog("ChineseUserChecker", "结合IP判断是否为中国用户: " + result);
        }
    }
}
