/*
 * Wraps SQLiteOpenHelper around create and drop statements supplied by the caller, so one helper
 * class can serve any single report table.
 */
package com.mobile.auth.report.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one report table: creates it, and drops and re-creates it on an upgrade.
 */
public class DbHelper extends SQLiteOpenHelper {

    private final int mode;
    private final String dropQuery;
    private final String createQuery;

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int mode,
            String dropQuery, String createQuery) {
        super(context, name, factory, version);
        this.mode = mode;
        this.dropQuery = dropQuery;
        this.createQuery = createQuery;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this once, when the database file has no tables at the given
        // version.
        db.execSQL(createQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops before re-creating, so an upgrade discards every stored row instead of migrating
        // it; the old and new version numbers are not consulted.
        db.execSQL(dropQuery);
        onCreate(db);
    }
}
