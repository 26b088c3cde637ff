/*
 * Wraps android.util.Log behind one static switch that AnlSDK.openDebug sets.
 */
package com.cmcc.allnetlogin.utils;

import android.util.Log;

/**
 * 日志：d/w/e 只在调试时输出，force 总是输出
 */
public class Logger {

    /**
     * Off by default, so d, w and e print nothing until setDebug(true).
     */
    private static boolean debug = false;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (debug) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }

    /**
     * Always logs, and at error level.
     */
    public static void force(String tag, String msg) {
        Log.e(tag, msg);
    }
}
