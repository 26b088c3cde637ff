/*
 * Holds a process-wide debug flag that MbiCenter.init sets; d prints only while the flag is on,
 * but e always logs the throwable with its stack trace.
 */
package com.ixraro.mgp.sdk.cmbi.utils;

import android.util.Log;

/**
 * 统计日志：只在 init 打开日志时输出
 */
public class MbiLog {
	private static final String TAG = "MBI";
	private static boolean debug;

	public static void setDebug(boolean debug) {
		MbiLog.debug = debug;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void d(String msg) {
		if (debug) {
			Log.d(TAG, msg);
		}
	}

	public static void e(Throwable e) {
		Log.e(TAG, e.toString(), e);
	}
}
