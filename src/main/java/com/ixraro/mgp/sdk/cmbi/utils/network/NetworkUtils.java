/*
 * Reads the ANDROID_ID secure setting as the device id and checks connectivity; isNetworkConnected
 * returns false when there is no ConnectivityManager, no active network, or the active one is not
 * connected.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络状态与设备 id
 */
public class NetworkUtils {

	/** 系统的 ANDROID_ID */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
