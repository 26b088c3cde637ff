package com.ixraro.mgp.sdk.volley.core.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: SharedPreferences 存取<br/>
 */
public class ShareConfig {
    private final SharedPreferences preferences;

    public ShareConfig(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void commitLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }
}
