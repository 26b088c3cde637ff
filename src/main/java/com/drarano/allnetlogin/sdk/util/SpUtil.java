/*
 * Wraps one private SharedPreferences file behind a process-wide singleton. Each put or remove
 * commits synchronously and returns whether the write reached disk; getInt returns the given
 * default for a missing key, and getString returns an empty string rather than null.
 */
package com.drarano.allnetlogin.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存储（一份 SharedPreferences）
 */
public class SpUtil {

    private static final String SP_NAME = "drarano_allnetlogin";

    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(Context context) {
        // Resolving through the application context means any Context passed in, Activity or
        // otherwise, opens the same file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean putInt(Context context, String key, int value) {
        return sp(context).edit().putInt(key, value).commit();
    }

    public boolean putLong(Context context, String key, long value) {
        return sp(context).edit().putLong(key, value).commit();
    }

    public boolean putString(Context context, String key, String value) {
        return sp(context).edit().putString(key, value).commit();
    }

    public boolean remove(Context context, String key) {
        return sp(context).edit().remove(key).commit();
    }

    public int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }
}
