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
        String input = params[0];
        boolean isChineseUser = this.checker.isChineseUser();
        boolean[] results = new boolean[1];
        results[0] = isChineseUser;
        Log.d("ChineseUserChecker", "doInBackground: " + this.checker.isChineseUser());
        return Boolean.valueOf(results[0]);
    }

    @Override
    public final void onPostExecute(Boolean result) {
        ManagerHolder managerHolder = this.holder;
        if (managerHolder != null) {
            boolean isChinese = result;
            managerHolder.manager.DeBugLog("ChineseUserChecker", "结合IP判断是否为中国用户: " + isChinese);
        }
    }
}
