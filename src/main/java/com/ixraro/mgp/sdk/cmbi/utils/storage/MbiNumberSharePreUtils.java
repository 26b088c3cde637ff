/*
 * Lazily created singleton over the private preferences file "mbi_number", holding an increasing
 * request number, a user id and a boolean switch. It is built from the application context, so the
 * caller's Activity is not retained. getNumber reads, increments and writes back under the
 * instance lock, so each call yields the next value.
 */
package com.ixraro.mgp.sdk.cmbi.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计用的本地存储：请求序号、用户 id、mbi 开关
 */
public class MbiNumberSharePreUtils {

	private static final String PREFS_NAME = "mbi_number";
	private static final String KEY_NUMBER = "number";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_NEW_MBI_SWITCH = "new_mbi_switch";

	private static MbiNumberSharePreUtils instance;
	private final SharedPreferences prefs;

	private MbiNumberSharePreUtils(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; the context passed on
	 * any later call is ignored.
	 */
	public static synchronized MbiNumberSharePreUtils getInstance(Context context) {
		if (instance == null) {
			instance = new MbiNumberSharePreUtils(context);
		}
		return instance;
	}

	/** 每取一次加一的请求序号 */
	public synchronized long getNumber() {
		// Starts from 0 when absent, so the first call returns 1 and the second returns 2. apply
		// updates the in-memory value at once, so the next call sees it before the disk write
		// finishes.
		long number = prefs.getLong(KEY_NUMBER, 0) + 1;
		prefs.edit().putLong(KEY_NUMBER, number).apply();
		return number;
	}

	public String getUserId() {
		// Empty string until setUserId has been called.
		return prefs.getString(KEY_USER_ID, "");
	}

	public void setUserId(String userId) {
		prefs.edit().putString(KEY_USER_ID, userId).apply();
	}

	public boolean getNewMbiSwicth() {
		// False until it is set.
		return prefs.getBoolean(KEY_NEW_MBI_SWITCH, false);
	}

	public void setNewMbiSwicth(boolean mbiSwitch) {
		prefs.edit().putBoolean(KEY_NEW_MBI_SWITCH, mbiSwitch).apply();
	}
}
