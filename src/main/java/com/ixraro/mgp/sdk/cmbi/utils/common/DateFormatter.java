/*
 * Formats dates with a new SimpleDateFormat in Locale.US on every call.
 */
package com.ixraro.mgp.sdk.cmbi.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatter {
	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/**
	 * 持续 duration 毫秒、到 end 结束的一段时间的开始时刻
	 */
	public static String format(long duration, Date end) {
		// A duration of 90000 ms ending at 12:01:30 produces a start time of 12:00:00.
		return format(new Date(end.getTime() - duration), PATTERN);
	}
}
