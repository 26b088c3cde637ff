/*
 * Starts and stops OnLineStatService from an Activity. start looks for the service by class name
 * among the running services; if it is not found, start sends a start intent with the action the
 * service checks for. The intent is kept in a static field so that stop can pass the same intent
 * to stopService.
 */
package com.ixraro.mgp.sdk.mbi.authentication.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * @ClassName ServiceHelp
 * @Description 在线启动服务帮助类
 */
@SuppressWarnings("deprecation")
public class ServiceHelp {

	public static Intent intent;

	/**
	 * 查看当前服务是否存在
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {

		boolean isWork = false;
		// Asks for all running services, using Integer.MAX_VALUE as the limit, and looks for an
		// exact class-name match; a null or empty list counts as not running.
		ActivityManager myAM = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myAM
				.getRunningServices(Integer.MAX_VALUE);
		if (myList == null || myList.size() <= 0) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo runningServiceInfo : myList) {
			String mName = runningServiceInfo.service.getClassName();
			if (serviceName.equals(mName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}

	/**
	 * 开始上传服务
	 */
	public static void start(Activity activity) {

		if (isServiceRunning(activity,
				"com.ixraro.mgp.sdk.mbi.account.service.OnLineStatService")) {
			return;
		}
		intent = new Intent(activity, OnLineStatService.class);
		// Without this action, onStartCommand would not start the report timer.
		intent.setAction("ONLINE_ACTION");
		activity.startService(intent);
	}

	/**
	 * 停止上传服务
	 */
	public static void stop(Activity activity) {

		// stop does nothing until start has built the intent at least once.
		if (activity != null && intent != null) {
			activity.stopService(intent);
		}
	}
}
