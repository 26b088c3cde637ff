/*
 * Process-wide network log switch and tag, kept in public static fields that debug and setTag
 * overwrite.
 */
package com.ixraro.mgp.sdk.volley;

/**
 * Description: 网络日志开关与标签<br/>
 */
public class VLog {
    public static boolean DEBUG = false;
    public static String TAG = "Volley";

    public static void debug(boolean debug) {
        DEBUG = debug;
    }

    public static void setTag(String tag) {
        TAG = tag;
    }
}
