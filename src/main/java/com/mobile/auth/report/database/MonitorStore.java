/*
 * Binds SqliteStore to the monitor table in its own database file, and converts records between
 * ModeValue and SQLite rows through native methods behind the two abstract hooks.
 */
package com.mobile.auth.report.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mobile.auth.mode.ModeBase;
import com.mobile.auth.mode.ModeValue;

public class MonitorStore extends SqliteStore {

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public MonitorStore(Context context) {
        // The helper's drop statement targets the same table that is named to the base class.
        super("alitx_monitor",
                new DbHelper(context,
                        "monitor.db",
                        null,
                        1,
                        DbConstants.DEFAULT_MODE,
                        "DROP TABLE IF EXISTS alitx_monitor",
                        DbConstants.DEFAULT_MONITOR_CREATE_TABLE_QUERY));
    }

    protected native ContentValues a(ModeValue modeValue);

    @Override
    protected ContentValues toContentValues(ModeBase reportMode) {
        // Every record stored here must be a ModeValue; any other ModeBase subtype throws
        // ClassCastException at this cast.
        return a((ModeValue) reportMode);
    }

    protected native ModeValue a(Cursor cursor);

    @Override
    protected ModeBase fromCursor(Cursor cursor) {
        return a(cursor);
    }
}
