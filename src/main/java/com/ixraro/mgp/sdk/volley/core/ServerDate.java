/*
 * Keeps one offset between the server clock and the device clock, so callers can read a
 * server-adjusted time through the shared instance from getInstance. initialize must run first: it
 * creates the ShareConfig store and loads the saved lag. Until then shareConfig is null, so
 * syncServerDate cannot save a new lag. syncServerDate parses a server date string and compares it
 * with the adjusted local time, and a gap of at least OVERTIME_MS makes it save a new lag and
 * reload it. getServerDate returns the current device time plus the in-memory lag.
 */
package com.ixraro.mgp.sdk.volley.core;

import android.content.Context;
import android.util.Log;

import com.ixraro.mgp.sdk.volley.VLog;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareConfig;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 根据Server的时间同步本地时间<br/>
 */
public class ServerDate {
    private static final String KEY_SERVER_TIME_LAG = "ServerTimeLag";
    private static final int OVERTIME_MS = 1000;// ms
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    private static final ServerDate SERVER_DATE = new ServerDate();
    private ShareConfig shareConfig;
    /**
     * Matches the HTTP Date header form; the English locale keeps day and month names parseable on
     * any device locale.
     */
    private DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",
            Locale.ENGLISH);
    private long localDate = 0L;
    private long timeLag = 0L;

    public static ServerDate getInstance() {
        return SERVER_DATE;
    }

    private ServerDate() {
    }

    public void initialize(Context context) {
        // Later calls leave the store and the loaded lag as they are.
        if (shareConfig == null) {
            shareConfig = new ShareConfig(context, "ServerDateConfig", 0);
            timeLag = getTimeLag();
            localDate = getServerTime();
        }
    }

    /**
     * 解析从Server反馈回来的时间,并校正本地时间
     * 
     * @param date
     */
    public synchronized void syncServerDate(String date) {
        try {
            long serverDate = format.parse(date).getTime();
            // The server time is compared with the device time corrected by the current lag, not
            // with the raw clock.
            localDate = System.currentTimeMillis() + timeLag;
            long absLag = Math.abs(serverDate - localDate);
            StringBuilder desc = new StringBuilder();
            desc.append("network-parse-date:" + ("Server:" + dateFormat.format(new Date(serverDate))
                    + "  Local:" + dateFormat.format(new Date(localDate))) + "  Abs=" + absLag);
            // Example: server 12:00:01.500 and adjusted local 12:00:00.000 give absLag 1500, which
            // is at least 1000, so the lag is saved again; gaps under one second keep the old lag.
            if (absLag >= OVERTIME_MS) {
                updateTimeLag(serverDate);
                timeLag = getTimeLag();
                desc.append("  sync lag：" + timeLag);
            }
            if (VLog.DEBUG) {
                Log.d("ServerDate", desc.toString());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public synchronized long getServerDate() {
        localDate = System.currentTimeMillis() + timeLag;
        return localDate;
    }

    private long getTimeLag() {
        return shareConfig.getLong(KEY_SERVER_TIME_LAG, 0L);
    }

    private synchronized long getServerTime() {
        return System.currentTimeMillis() + shareConfig.getLong(KEY_SERVER_TIME_LAG, 0L);
    }

    private synchronized void updateTimeLag(long serverTime) {
        // Positive when the server is ahead of the device; it is measured against the raw clock,
        // so it replaces the old lag and is not added to it.
        long timeLag = serverTime - System.currentTimeMillis();
        shareConfig.commitLong(KEY_SERVER_TIME_LAG, timeLag);
    }

}
