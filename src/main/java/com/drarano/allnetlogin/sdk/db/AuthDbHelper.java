/*
 * Opens the SQLite database "auth.db" at version 1 through a single process-wide helper, and on
 * first creation makes table nl with an autoincrement _id, an integer cnid, text columns apd and
 * pey, and six integer columns.
 */
package com.drarano.allnetlogin.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AuthDbHelper extends SQLiteOpenHelper {
    private static AuthDbHelper instance;

    private AuthDbHelper(Context context) {
        super(context, "auth.db", null, 1);
    }

    public static synchronized AuthDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists nl(_id INTEGER PRIMARY KEY AUTOINCREMENT, cnid INTEGER,apd TEXT, pey TEXT, mce INTEGER,tca INTEGER,ucb INTEGER,ept INTEGER,ep INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
