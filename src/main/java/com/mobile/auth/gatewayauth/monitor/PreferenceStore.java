/*
 * Static, all-native store operations that take an Android Context, and usually a preference name
 * or a key, to read and write single values, whole HashMaps, a ConfigRule, flags and int counts.
 * Nearly every method is static synchronized, so those calls lock the PreferenceStore class and
 * run one at a time. Three methods lack that modifier and can run alongside the others:
 * a(Context,String,String,Object), a(Context,String,String) and b(Context,String,String,Object).
 * Callers must cast the Object results and the elements of the raw HashMaps themselves.
 */
package com.mobile.auth.gatewayauth.monitor;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.ConfigRule;

import java.util.HashMap;

public class PreferenceStore {

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    /**
     * The default is an Object, so the caller's value decides the expected type, and the result
     * has to be cast back by the caller.
     */
    public static native Object a(Context context, String prefName, String key, Object defaultValue);

    /**
     * The HashMap is raw, so the compiler checks no key or value types; a wrong cast shows up only
     * at runtime.
     */
    public static synchronized native HashMap a(Context context, String prefName);

    public static synchronized native void a(Context context);

    public static synchronized native void a(Context context, String key, Object value);

    public static synchronized native void a(Context context, HashMap data, String prefName);

    public static synchronized native void a(Context context, boolean enable);

    public static native boolean a(Context context, String prefName, String key);

    public static synchronized native Object b(Context context, String key, Object defaultValue);

    public static synchronized native HashMap b(Context context);

    public static synchronized native void b(Context context, String key);

    public static synchronized native void b(Context context, String key, String value);

    /**
     * Not synchronized, unlike b(Context,String) and b(Context,String,String) beside it, so a
     * write through this overload does not wait for the class lock.
     */
    public static native void b(Context context, String prefName, String key, Object value);

    public static synchronized native int c(Context context, String prefName, String key);

    public static synchronized native String c(Context context);

    public static synchronized native void c(Context context, String key);

    public static synchronized native void d(Context context, String key);

    public static synchronized native boolean d(Context context);

    public static synchronized native int e(Context context, String key);

    public static synchronized native ConfigRule e(Context context);

    public static synchronized native void f(Context context);

    public static synchronized native void f(Context context, String key);

    public static synchronized native int g(Context context, String key);

    public static synchronized native void h(Context context, String key);

    public static synchronized native int i(Context context, String key);

    public static synchronized native void j(Context context, String key);

    public static synchronized native int k(Context context, String key);

    public static synchronized native void l(Context context, String key);

    public static synchronized native int m(Context context, String key);

    public static synchronized native void n(Context context, String key);

    public static synchronized native int o(Context context, String key);

    public static synchronized native void p(Context context, String key);

    public static synchronized native int q(Context context, String key);
}
