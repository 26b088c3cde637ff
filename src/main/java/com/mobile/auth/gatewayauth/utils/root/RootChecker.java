/*
 * Static native methods grouped under a tag string. The static block loads the shared native
 * library and sets CHECK_TAG, so the first use of any method triggers both.
 */
package com.mobile.auth.gatewayauth.utils.root;

import java.util.ArrayList;

public class RootChecker {
    private static String CHECK_TAG;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
        CHECK_TAG = "CheckRoot";
    }

    public native static boolean a();

    private native static boolean b();

    private native static boolean c();

    private native static boolean d();

    private native static boolean e();

    private static synchronized native boolean f();

    private native static String a(String key);

    private native static ArrayList a(String[] command);

    private native static Boolean a(String key, String expectedValue);

}
