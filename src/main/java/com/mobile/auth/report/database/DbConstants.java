/*
 * Shared report-database constants: an open mode private to the app, and the statement that
 * creates the monitor table only when it is absent.
 */
package com.mobile.auth.report.database;

import android.content.Context;

public class DbConstants {

    public static final int DEFAULT_MODE = Context.MODE_PRIVATE;

    public static final String DEFAULT_MONITOR_CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS alitx_monitor"
            + " (id INTEGER PRIMARY KEY AUTOINCREMENT, mode INTEGER, content TEXT, time INTEGER)";
}
