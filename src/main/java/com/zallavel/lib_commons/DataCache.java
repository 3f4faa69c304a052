/*
 * Keeps string key-value pairs in the private SharedPreferences file SFPLAYNET through one shared
 * instance. getInstance creates it on the first call and returns the same object after that.
 * initSdk must run before setString or getString, because sp stays null until it does.
 */
package com.zallavel.lib_commons;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 本地数据临时保存
 */
public class DataCache {

    /** 保存数据用的SharedPreferences */
    public SharedPreferences sp;

    public static DataCache instance;

    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void initSdk(Context context) {
        sp = context.getSharedPreferences("SFPLAYNET", Context.MODE_PRIVATE);
    }

    /**
     * 保存一个String值
     *
     * @param key
     * @param value
     */
    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * 保存数据
     *
     * @param map
     */
    public void setString(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Each entry gets its own editor and asynchronous apply. An empty map writes nothing,
            // and keys not in the map keep their stored values.
            sp.edit().putString(entry.getKey(), entry.getValue()).apply();
        }
    }

    /**
     * 获取一个String值
     *
     * @param key
     * @param defValue
     */
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

}
