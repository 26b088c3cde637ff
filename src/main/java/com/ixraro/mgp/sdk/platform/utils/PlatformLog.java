package com.ixraro.mgp.sdk.platform.utils;

import android.util.Log;

/**
 * 平台 SDK 的日志：d/e 只在打开日志时输出，dd/ee 总是输出
 */
public class PlatformLog {
    public static final String TAG = "CY_SDK_PLATFORM";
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

    public static void dd(String message) {
        Log.d(TAG, message);
    }

    public static void dd(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String message) {
        if (debugLog) {
            Log.e(TAG, message);
        }
    }

    public static void ee(String message) {
        Log.e(TAG, message);
    }
}
