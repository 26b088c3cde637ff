/*
 * Static entry points for persisting the AuthToken and keyed values for a Context, some of them
 * scoped by a cache name; every body is native. Seven of the ten are synchronized on the
 * StorageHelper class and so run one at a time. getValue, putValue and containsKey are not
 * synchronized and can overlap with them.
 */
package com.mobile.auth.storage;

import android.content.Context;

import com.mobile.auth.mode.AuthToken;

public class StorageHelper {
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public static synchronized native AuthToken getToken(Context context);

    public static synchronized native void setToken(final Context context, AuthToken value);

    public static native Object getValue(Context context, String cacheName, String key, Object defaultValue);

    public static synchronized native void remove(final Context context, final String key);

    public static synchronized native void putString(Context context, String cacheName, String key);

    public static native void putValue(Context context, String cacheName, String key, Object value);

    public static synchronized native int getIntValue(Context context, String cacheName, String key);

    public static synchronized native int getInt(Context context, String key);

    public static native boolean containsKey(Context context, String name, String key);

    public static synchronized native void clear(Context context);
}
