/*
 * Static facade: init sets MbiLog's debug flag and forwards to the MbiImpl singleton, which
 * getInstance returns as a Mbiable.
 */
package com.ixraro.mgp.sdk.cmbi.interfaces;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.impl.MbiImpl;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;

/**
 * 统计入口：外部只经这里调用 MbiImpl
 */
public class MbiCenter {

	/**
	 * appKey 作为游戏 id（日志目录、压缩包名），deviceId 作为设备 id。sdkVersion 不进入记录。
	 */
	public static void init(Context context, boolean log, String appKey, String cmbiChannelId,
			String appVersionName, String sdkVersion, String deviceId) {
		MbiLog.setDebug(log);
		// Arguments map onto Mbiable.init as gameId=appKey, polaris_id=deviceId, appKey=appKey,
		// channel=cmbiChannelId, version=appVersionName.
		MbiImpl.getInstance().init(context, appKey, deviceId, appKey, cmbiChannelId, appVersionName);
	}

	public static Mbiable getInstance() {
		return MbiImpl.getInstance();
	}
}
