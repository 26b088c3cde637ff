/*
 * Static wrapper around android.util.Log with one shared switch. Every method except dd writes
 * only while debugLog is true, and dd always logs under TAG.
 */
package com.ixraro.mgp.sdk.mbi.floatview.utils;

import android.util.Log;

public class CYLog {
    public static final String TAG = "CY_SDK_FLOAT";
    // 是否打印log
    public static boolean debugLog = false;

    public static void setDebugLog(boolean isDebugLogEnable) {
        debugLog = isDebugLogEnable;
    }

    public static void d(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }

    /**
     * Logs even when debugLog is false, unlike d.
     */
    public static void dd(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        if (debugLog) {
            Log.d(tag, message);
        }
    }

    public static void i(String message) {
        if (debugLog) {
            Log.i(TAG, message);
        }
    }

    public static void i(String tag, String message) {
        if (debugLog) {
            Log.i(tag, message);
        }
    }

    public static void e(String message) {
        if (debugLog) {
            Log.e(TAG, message);
        }
    }

    public static void e(String tag, String message) {
        if (debugLog) {
            Log.e(tag, message);
        }
    }

    /**
     * Stack traces go to standard error via printStackTrace, not to Log, and only while debugLog
     * is on.
     */
    public static void e(Exception e) {
        if (debugLog) {
            e.printStackTrace();
        }
    }

    public static void e(Throwable e) {
        if (debugLog) {
            e.printStackTrace();
        }
    }
}
