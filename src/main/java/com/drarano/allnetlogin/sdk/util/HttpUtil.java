/*
 * Sends synchronous JSON POST requests through one shared OkHttp client and schedules refreshes of
 * channel configuration. saveUpdateTime stores the expiry time under update_time in SpUtil, then
 * arms a one-shot alarm that starts RefreshService at that time with the app id and key packed in
 * a Bundle under extra_data.
 */
package com.drarano.allnetlogin.sdk.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drarano.allnetlogin.sdk.RefreshService;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {

    /** 融合认证配置接口 */
    public static String configUrl = "http://config.allnetlogin.example/api/v1/channel/config";

    /**
     * Every post call goes through this one client, so its connection pool is reused; connect and
     * read each give up after 10 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * 同步 POST JSON，出错返回 null
     */
    public static Response post(String url, String body) {
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                    .build();
            // execute() blocks the calling thread until the response arrives; the caller receives
            // the open Response and is responsible for closing it.
            return CLIENT.newCall(request).execute();
        } catch (Exception e) {
            LogUtil.e("HttpUtil", "post exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * 记录本次配置的过期时间，并在过期时刷新配置
     */
    public static void saveUpdateTime(Context context, long expiredTime, int appId, String appKey) {
        SpUtil.getInstance().putLong(context, "update_time", expiredTime);
        setRefreshAlarm(context, expiredTime, appId, appKey);
    }

    /**
     * 到 time 时启动 RefreshService 重新请求渠道配置
     */
    public static void setRefreshAlarm(Context context, long time, int appId, String appKey) {
        Bundle bundle = new Bundle();
        bundle.putInt("app_id", appId);
        bundle.putString("app_key", appKey);
        Intent intent = new Intent(context, RefreshService.class);
        intent.putExtra("extra_data", bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses the same PendingIntent
        // and replaces its extras, so only the latest app id and key are delivered.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC uses wall-clock milliseconds and does not wake the device, so the service starts
            // at the first wake-up after time; setting it again with the same PendingIntent
            // replaces the earlier alarm.
            alarmManager.set(AlarmManager.RTC, time, pendingIntent);
        }
    }
}
