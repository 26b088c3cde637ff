/*
 * Extends CYLog with dd and ee, which call android.util.Log directly; the one-argument ee logs
 * under the inherited TAG.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.util.Log;

import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;

/**
 * 平台日志：d、e 等同 CYLog（受 setDebugLog 控制），dd、ee 总是输出
 */
public class PlatformLog extends CYLog {

    public static void dd(String tag, String message) {
        Log.d(tag, message);
    }

    public static void ee(String message) {
        Log.e(TAG, message);
    }

    public static void ee(String tag, String message) {
        Log.e(tag, message);
    }
}
