/*
 * Static entry points that are all native, taking Context, string, TokenResultListener and
 * MonitorStruct arguments and returning booleans, a HashMap or a String. The only Java-side state
 * is the checkResult flag, and the static block loads the native library before any of these
 * methods can run.
 */
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

import java.util.HashMap;

public class Checker {
    /**
     * Assigned true in the static block right after the library loads; volatile makes any write
     * visible across threads.
     */
    private static volatile boolean checkResult;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
        checkResult = true;
    }

    public native static void b(Context context, String str);

    private native static void a(String str, String str2, TokenResultListener tokenResultListener);

    private native static boolean b(Context context, TokenResultListener tokenResultListener, MonitorStruct monitorStruct);

    public native static boolean a(Context context, TokenResultListener tokenResultListener, MonitorStruct monitorStruct);

    public native static HashMap a(Context context, String str);

    private static native String c();
}
