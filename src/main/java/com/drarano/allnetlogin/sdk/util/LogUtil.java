/*
 * Gates all SDK logging on one static flag that starts off. When the flag is on, each message goes
 * to Logcat and is also queued on the thread pool as a WriteFileTask for writing to the log file.
 * When it is off, every call does nothing.
 */
package com.drarano.allnetlogin.sdk.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static boolean isLogEnabled = false;

    public static void d(String tag, String msg) {
        if (isLogEnabled) {
            // Debug messages go to Logcat at error level, the same as e.
            Log.e(tag, msg);
            writeLogToFile(msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isLogEnabled) {
            Log.e(tag, msg);
            writeLogToFile(msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLogEnabled) {
            Log.i(tag, msg);
            writeLogToFile(msg);
        }
    }

    public static boolean isLogEnabled() {
        return isLogEnabled;
    }

    public static void setLogEnabled(Context context, boolean enable) {
        isLogEnabled = enable;
    }

    /**
     * Only the message text is queued, so the tag appears in Logcat but not in the file.
     */
    private static void writeLogToFile(String content) {
        ThreadPoolUtil.execute(new WriteFileTask(content));
    }
}
