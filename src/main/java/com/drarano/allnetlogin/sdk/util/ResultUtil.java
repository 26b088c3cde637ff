/*
 * Provides thin helpers around CommonUtil: building result JSON and mapping channel auth info to
 * an AuthChannel, plus parsing configuration expiry times written in TIME_PATTERN.
 */
package com.drarano.allnetlogin.sdk.util;

import android.content.Context;

import com.drarano.allnetlogin.sdk.auth.AuthChannel;
import com.drarano.allnetlogin.sdk.auth.ChannelAuthInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ResultUtil {

    /** 配置的过期时间格式 */
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String buildResult(boolean success, String desc, String data) {
        return CommonUtil.buildResultJson(success, desc, data);
    }

    /**
     * 解析过期时间，解析失败返回 0（即已过期）
     */
    public static long parseTime(String time) {
        try {
            // A new SimpleDateFormat is made per call because the class is not thread-safe; the
            // text is read in the device's default time zone, and a null or malformed string ends
            // in the catch.
            return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            LogUtil.e("ResultUtil", "parseTime exception: " + e.getMessage());
            return 0;
        }
    }

    public static AuthChannel toAuthChannel(Context context, ChannelAuthInfo authInfo) {
        return CommonUtil.dispatchAuth(context, authInfo);
    }
}
