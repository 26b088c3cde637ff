/*
 * Formats the current time and counts days between two yyyyMMdd strings, always with Locale.CHINA.
 */
package com.drarano.allnetlogin.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 两个 yyyyMMdd 日期相差的天数（to - from）
     */
    public static int daysBetween(String from, String to) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        long diff = format.parse(to).getTime() - format.parse(from).getTime();
        // Both dates parse as midnight in the default time zone; toDays drops any partial day, and
        // a from later than to gives a negative count.
        return (int) TimeUnit.MILLISECONDS.toDays(diff);
    }
}
