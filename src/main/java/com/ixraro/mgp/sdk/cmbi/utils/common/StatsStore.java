/*
 * A lazily created singleton over the private mbi_stats preferences file, holding one long under
 * the key value. Reads give 0 until a value is set, and setValue saves asynchronously with apply.
 */
package com.ixraro.mgp.sdk.cmbi.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计用的一个长整数值
 */
public class StatsStore {
	private static final String KEY_VALUE = "value";
	private static StatsStore instance;
	private final SharedPreferences prefs;

	private StatsStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("mbi_stats", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; the Context passed on
	 * later calls is not used.
	 */
	public static synchronized StatsStore getInstance(Context context) {
		if (instance == null) {
			instance = new StatsStore(context);
		}
		return instance;
	}

	public void setValue(long value) {
		prefs.edit().putLong(KEY_VALUE, value).apply();
	}

	public long getValue() {
		return prefs.getLong(KEY_VALUE, 0);
	}
}
