/*
 * Static getters for the package name, manufacturer, model and screen size in pixels; debug mode
 * is read from the MbiLog flag that init sets.
 */
package com.ixraro.mgp.sdk.cmbi.utils.device;

import android.content.Context;
import android.os.Build;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;

/**
 * 设备与应用信息
 */
public class DeviceUtils {

	/** 应用的包名 */
	public static String getAppKey(Context context) {
		return context.getPackageName();
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** init 打开日志即调试模式 */
	public static boolean isDebugMode() {
		return MbiLog.isDebug();
	}
}
