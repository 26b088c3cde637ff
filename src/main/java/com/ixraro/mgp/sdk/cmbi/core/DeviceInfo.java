/*
 * Bundles the values handed in at construction with live device lookups for the reporting tasks.
 * Constructor values are stored as given, while the OS, CPU, network, operator, root and time
 * getters query the system on every call. The stat accessors go through a StatsStore and the
 * stored number through MbiNumberSharePreUtils, both obtained from the same context.
 */
package com.ixraro.mgp.sdk.cmbi.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.common.StatsStore;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetworkUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;

import java.io.File;
import java.util.Date;

public class DeviceInfo {
	/**
	 * Not set by the constructor; each getDeviceId call overwrites it.
	 */
	private String deviceId;
	private final String gameId;
	private final String appKey;
	private final String channel;
	private final String version;
	private final int debugMode;
	private final Context context;
	private final StatsStore stats;
	private MbiNumberSharePreUtils prefs;
	public DeviceInfo(Context context,String gameId, String appKey, String channel,
			String version,int debugMode){
		this.context = context;
		stats = StatsStore.getInstance(context);
        this.gameId = gameId;
        this.appKey = appKey;
        this.channel = channel;
        this.version = version;
        this.debugMode = debugMode;
        prefs=MbiNumberSharePreUtils.getInstance(context);
	}
	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
	
	public void setStat(long stat){
		stats.setValue(stat);
	}

	public String getCpuAbi() {
		return Build.CPU_ABI;
	}

	public String getGameId() {
		return gameId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getChannel() {
		return channel;
	}

	public String getVersion() {
		return version;
	}

	public int getDebugMode() {
		return debugMode;
	}
	public String getDeviceId(){
		this.deviceId = NetworkUtils.getDeviceId(context);
		// Queries NetworkUtils afresh on each call and maps null or empty to "0", so callers never
		// get a blank id.
		return TextUtils.isEmpty(deviceId)? "0" :deviceId;
	}
	public long getStatValue(){
		return stats.getValue();
	}
	public long getStoredNumber(){
		return prefs.getNumber();
	}
	public Date getTime(){
		// getTime and getTimestamp each read the clock separately, so calling both in turn may
		// give values a few milliseconds apart.
		return new Date(getTimestamp());
	}
	public long getTimestamp(){
		return System.currentTimeMillis();
	}
	/** MbiConfig hands the device model in the channel slot and the resolution in the version slot. */
	public String getDevice(){
		return channel;
	}
	public String getResolution(){
		return version;
	}
	public String getSystem(){
		// Prefixes the release string, e.g. release "13" gives "Android 13".
		return "Android " + getOsVersion();
	}
	public String getCpu(){
		return String.valueOf(com.ixraro.mgp.sdk.cmbi.utils.b.DeviceInfo.getCpuCount());
	}
	public String getOperators(){
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns null instead of throwing when the telephony service is unavailable.
		return manager == null ? null : manager.getNetworkOperatorName();
	}
	/** The type name of the active network (WIFI, MOBILE ...), null when offline. */
	public String getNetwork(){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both a missing service and no active network yield null, so callers must handle null.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info == null ? null : info.getTypeName();
	}
	/** 1 when an su binary is present (rooted), else 0. */
	public int getJailbreakState(){
		// Checks only these two fixed paths; an su binary anywhere else leaves the result at 0.
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() ? 1 : 0;
	}
}
