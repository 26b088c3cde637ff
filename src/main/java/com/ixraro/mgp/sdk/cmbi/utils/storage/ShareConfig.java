/*
 * Thin wrapper over one named SharedPreferences file opened with the caller's mode; boolean and
 * long values are written with a synchronous commit.
 */
package com.ixraro.mgp.sdk.cmbi.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的读写
 */
public class ShareConfig {
	private final SharedPreferences prefs;

	public ShareConfig(Context context, String name, int mode) {
		prefs = context.getSharedPreferences(name, mode);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public boolean commitBoolean(String key, boolean value) {
		// commit blocks until the value is written and returns whether the write succeeded.
		return prefs.edit().putBoolean(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public void commitLong(String key, long value) {
		// Same synchronous write, but the success result is discarded.
		prefs.edit().putLong(key, value).commit();
	}
}
