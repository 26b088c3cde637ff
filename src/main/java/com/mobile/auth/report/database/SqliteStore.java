/*
 * Abstract base for a single-table SQLite store: a subclass supplies the table name, a DbHelper
 * and the two conversions between records and rows, while every store operation is native. Most
 * public methods are synchronized, so those calls on one instance run one at a time.
 */
package com.mobile.auth.report.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mobile.auth.mode.ModeBase;

import java.util.List;

public abstract class SqliteStore {
    private static final String TAG;
    private SQLiteDatabase database;
    private String tableName;
    private DbHelper helper;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
        TAG = SqliteStore.class.getName();
    }

    public SqliteStore(String tableName, DbHelper helper) {
        this.tableName = tableName;
        this.helper = helper;
        // Runs inside the base constructor, before any subclass constructor body, and passes
        // 10485760 (10 × 1024 × 1024) as maxSize.
        a(10485760L);
    }

    public native void c();

    public synchronized native long d();

    public synchronized native void b(ModeBase reportMode);

    public synchronized native void b(List reportModes);

    public synchronized native List a(int page, int size, String where);

    public synchronized native List a(long since, long until, int limit);

    public synchronized native void a(List list, long since, int limit);

    protected synchronized native void a(SQLiteDatabase database, int limit);

    public synchronized native void a(long maxSize);

    public native SQLiteDatabase a();

    public native SQLiteDatabase b();

    protected native String a(List ids);

    protected native int a(SQLiteDatabase sqLiteDatabase);

    /**
     * MonitorStore implements both hooks by delegating to native conversions.
     */
    protected abstract ContentValues toContentValues(ModeBase reportMode);

    protected abstract ModeBase fromCursor(Cursor cursor);
}
