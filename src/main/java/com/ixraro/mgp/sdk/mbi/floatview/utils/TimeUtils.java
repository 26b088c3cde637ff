/*
 * Helpers for a daily time window whose bounds are given as HH:mm:ss strings. Bounds are built by
 * formatting an instant to its yyyy-MM-dd date in the default time zone, appending the time, and
 * parsing the result back to millis. getStartTime and checkUnderTime then shift a bound by a day
 * when the start is later than the end, which marks a window crossing midnight. checkFiveWarning,
 * getRealOnLineTimeSeconds and checkUnderTimeAndAllow build on these two. The remaining methods
 * convert between millis, Date and formatted strings, and format second counts for display.
 */
package com.ixraro.mgp.sdk.mbi.floatview.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static final String FORMAT_DATE = "yyyy-MM-dd";
    /**
     * hh is the 12-hour field, and the pattern has no AM/PM marker.
     */
    public static final String FORMAT_MONTH_DAY_TIME = "MM月dd日 hh:mm";//不带年
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE_TIME_CN = "yyyy年MM月dd日 HH时mm分ss秒";
    public static final String FORMAT_TIME = "HH:mm:ss";
    /**
     * Five minutes in milliseconds.
     */
    public static final long fiveTimes = 5 * 60 * 1000;

    public static boolean checkFiveWarning(long checkTime, String startTimeStr, String endTimeStr) {
        long startLong = getStartTime(checkTime, startTimeStr, endTimeStr);
        // True from five minutes before the window start onward, including after the start; for a
        // 22:00 start it is true from 21:55.
        return checkTime >= (startLong - fiveTimes);
    }

    /**
     * 检查是否晚安五分钟检查
     *
     * @param startTimeStr 起始时间
     * @param endTimeStr   结束时间
     */
    public static boolean checkFiveWarning(String startTimeStr, String endTimeStr) {
        long checkTime = currentTimeMillis();
        long startLong = getStartTime(checkTime, startTimeStr, endTimeStr);
        return checkTime >= (startLong - fiveTimes);
    }


    public static boolean checkUnderTime(long checkTime, String st, String end) {
        long startTimeLong, endTimeLong;
        // An unparsable time gives 0 through string2Long.
        String startTimeStr = long2String(checkTime, FORMAT_DATE) + " " + st;
        String endTimeStr = long2String(checkTime, FORMAT_DATE) + " " + end;
        startTimeLong = string2Long(startTimeStr, FORMAT_DATE_TIME);
        endTimeLong = string2Long(endTimeStr, FORMAT_DATE_TIME);

        // For 22:00 to 08:00 checked at 03:00, the check falls before today's 08:00, so the start
        // moves to yesterday 22:00. Checked at 23:00, the end moves to tomorrow 08:00 instead.
        if (startTimeLong > endTimeLong) {
            //跨天走要查
            if (checkTime < endTimeLong) {
                startTimeLong -= 24 * 60 * 60 * 1000;
            } else {
                endTimeLong += 24 * 60 * 60 * 1000;
            }
        }

        System.out.println("startTimeLong:" + startTimeLong);
        System.out.println("endTimeLong:" + endTimeLong);
        System.out.println("nowTime:" + long2String(checkTime, FORMAT_DATE_TIME));

        // Both the start bound and the adjusted end bound are checked.
        return checkTime >= startTimeLong && checkTime < endTimeLong;
    }

    public static boolean checkUnderTimeAndAllow(long checkTime, long allow, String st, String end) {
        // Asks whether the instant allow ms after checkTime falls inside the window.
        return checkUnderTime(checkTime + allow, st, end);
    }

    public static boolean checkUnderTimeAndAllow(long allow, String st, String end) {
        return checkUnderTime(currentTimeMillis() + allow, st, end);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Takes remainTime in milliseconds and returns seconds. It returns the smaller of remainTime
     * and the time until the night start.
     */
    public static int getRealOnLineTimeSeconds(long remainTime, String st, String end) {
        long startTimeLong;
        long nowTime = currentTimeMillis();


        startTimeLong = getStartTime(nowTime, st, end);


        // Example: 1800000 ms left with night start 3600 s away returns 1800; with night start 600
        // s away it returns 600. A start earlier than now gives a negative result.
        if (nowTime + remainTime < startTimeLong) {
            return (int) (remainTime / 1000);
        } else {
            return (int) ((startTimeLong - nowTime) / 1000);
        }

    }

    public static long getStartTime(long checkTime, String st, String end) {
        long startTimeLong, endTimeLong;
        String startTimeStr = long2String(checkTime, FORMAT_DATE) + " " + st;
        String endTimeStr = long2String(checkTime, FORMAT_DATE) + " " + end;
        startTimeLong = string2Long(startTimeStr, FORMAT_DATE_TIME);
        endTimeLong = string2Long(endTimeStr, FORMAT_DATE_TIME);

        // Unlike checkUnderTime, only the start moves: before today's end of a crossing window it
        // becomes yesterday's start, and otherwise it stays today's even when already passed.
        if (startTimeLong > endTimeLong) {
            //跨天走要查
            if (checkTime < endTimeLong) {
                startTimeLong -= 24 * 60 * 60 * 1000;
            }
        }
        return startTimeLong;
    }

    /**
     * Prints sample results for one fixed instant against a 22:00 to 11:00 window.
     */
    public static void main(String[] args) {
        System.out.println(checkUnderTime(1593784501000L, "22:00:00", "11:00:00"));
        System.out.println(checkUnderTimeAndAllow(1593784501000L, 3 * 60 * 60 * 1000L, "22:00:00", "11:00:00"));

        System.out.println(checkFiveWarning(1593784501000L, "22:00:00", "11:00:00"));

    }

    //根据1个毫秒数查字符串日期
    public static String long2String(long milSecond, String pattern) {
        Date date = long2Date(milSecond, pattern);
        return date2String(date, pattern);
    }

    //根据1个毫秒数查日期
    public static Date long2Date(long milSecond, String pattern) {
        // Round-trips through the pattern, dropping the fields it lacks; with yyyy-MM-dd the
        // result is local midnight of that day.
        Date date = new Date(milSecond);
        String str = date2String(date, pattern);
        return string2Date(str, pattern);
    }

    //根据1个日期查毫秒数
    public static long date2Long(Date date) {
        return date.getTime();
    }


    //根据1个日期查字符串
    public static String date2String(Date date, String pattern) {
        // Each call builds a new SimpleDateFormat with the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    //根据1个字符串查日期
    public static Date string2Date(String str, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            // A parse failure prints the trace and returns null.
            e.printStackTrace();
        }
        return date;
    }

    //根据1个字符串查毫秒数
    public static long string2Long(String str, String pattern) {
        Date date = string2Date(str, pattern);
        if (date == null) {
            // A failed parse becomes 0, the epoch instant.
            return 0;
        } else {
            return date2Long(date);
        }
    }

    /**
     * 秒数转换成时间
     *
     * @param timeStamp 秒数
     * @return 格式化后的时间
     */
    public static String secondToTime(long timeStamp) {
        // Example: 3725 has an hour, so it gives "01:02:05"; 125 has none, so it gives "02分05秒".
        long hour = timeStamp / 3600;
        long minute = (timeStamp % 3600) / 60;
        long second = timeStamp % 60;
        if (hour > 0) {
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
        return unitFormat(minute) + "分" + unitFormat(second) + "秒";
    }

    /**
     * 格式化时分秒的值
     *
     * @param i 时分秒的值
     * @return String
     */
    public static String unitFormat(long i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero; negative and larger values print as they are.
        if (i >= 0 && i < 10)
            retStr = "0" + i;
        else
            retStr = "" + i;
        return retStr;
    }

    //按格式得到当前时间字符串
    public static String getCurrentDateStr(String pattern) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 将字符串转为时间戳
     *
     * @param time    时间字符串
     * @param pattern 格式
     * @return 时间戳（毫秒）
     * @throws ParseException
     */
    public static long dateToStamp(String time, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = sdf.parse(time);
        // A time-only pattern parses onto the epoch date in the default zone, so early times in
        // zones ahead of UTC come out negative. Adding one day lifts them above zero.
        long timestamp = date.getTime();
        //为负值时加一天
        if (timestamp < 0)
            timestamp = timestamp + 24 * 60 * 60 * 1000;
        return timestamp;
    }
}
