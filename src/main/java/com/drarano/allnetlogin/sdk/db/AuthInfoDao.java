/*
 * Reads and writes channel records in table nl through the shared AuthDbHelper, as a single
 * instance per process. queryChannelRecords selects rows whose operator-specific column equals 1,
 * in _id order, and turns them into ChannelAuthInfo objects. If a row whose expiry time has passed
 * is met while scanning, the whole table is deleted and only the records read before it are
 * returned, so callers must write fresh records with insertRecord.
 */
package com.drarano.allnetlogin.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarano.allnetlogin.sdk.auth.ChannelAuthInfo;
import com.drarano.allnetlogin.sdk.auth.ChannelType;
import com.drarano.allnetlogin.sdk.util.CommonUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthInfoDao {
    private AuthDbHelper dbHelper;
    private static AuthInfoDao instance;

    private AuthInfoDao(Context context) {
        dbHelper = AuthDbHelper.getInstance(context);
    }

    public static synchronized AuthInfoDao getInstance(Context context) {
        if (instance == null) {
            instance = new AuthInfoDao(context);
        }
        return instance;
    }

    /**
     * Operator 0 returns an empty list without opening the database.
     */
    public List queryChannelRecords(int operator) {
        List<ChannelAuthInfo> list = new ArrayList<>();
        if (operator == 0) {
            return list;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // CommonUtil.enabledColumn maps the operator to a column name; the value 1 is passed as a
        // bound argument.
        String selection = CommonUtil.enabledColumn(operator) + "=?";
        String selectionArgs[] = {"1"};
        Cursor cursor = db.query("nl", new String[]{"cnid", "apd", "pey", "ept"}, selection, selectionArgs, null, null, "_id ASC");
        if (cursor == null) return list;
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        while (cursor.moveToNext()) {
            long expiredTime = cursor.getLong(3);
            // Expiry is compared in milliseconds against System.currentTimeMillis().
            if (expiredTime < System.currentTimeMillis()) {
                // one expired record clears the whole table
                cursor.close();
                deleteTable("nl");
                return list;
            } else {
                int cnid = cursor.getInt(0);
                // A row with an unknown channel id is skipped but left in the table.
                if (ChannelType.fromChannelId(cnid) == null) {
                    LogUtil.i("DBManager", "channel id：" + cnid + " not support");
                    continue;
                }
                ChannelAuthInfo authInfo = new ChannelAuthInfo();
                authInfo.setExpiredTime(expiredTime);
                authInfo.setChannelId(cnid);
                authInfo.setAppId(cursor.getString(1));
                authInfo.setAppKey(cursor.getString(2));
                list.add(authInfo);
            }
        }
        cursor.close();
        return list;
    }

    public List<ChannelAuthInfo> queryByOperator(int operator) {
        return queryChannelRecords(operator);
    }

    /**
     * A null where clause makes delete remove every row while keeping the table.
     */
    public void deleteTable(String table) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(table, null, null);
    }

    /**
     * db.insert signals failure by returning -1 rather than by throwing, and that result is not
     * passed on here.
     */
    public void insertRecord(String table, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insert(table, null, values);
    }
}
