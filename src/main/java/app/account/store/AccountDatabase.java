/*
 * Creates or opens a SQLite file, named by the caller, under the app's files directory in
 * GameStudio/DB, makes sure the acc table exists, and tracks a schema version in the cymg_db
 * preferences. The constructor does all setup, and openReadable and openWritable later open new
 * connections to the same path. If external storage cannot be both read and written, setup is
 * skipped with a warning. SQLite errors are logged, not thrown, which leaves database null.
 */
package app.account.store;

import app.account.core.AccountLogger;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import java.io.File;

/**
 * Account database file in the app's own files, out of other apps' reach.
 */
public class AccountDatabase {
        private final String dbPath;
        /**
         * Static, so every instance opens the name given to the latest constructor that passed the
         * storage check.
         */
        private static String dbName = "";
        private SQLiteDatabase database;

        public AccountDatabase(Context context, String dbName) {
                // Ends with a separator, so dbPath + dbName is the full file path.
                dbPath = context.getFilesDir() + File.separator + "GameStudio" + File.separator + "DB" + File.separator;
                try {
                        if (isStorageAvailable()) {
                                this.dbName = dbName;
                                File dir = new File(dbPath);
                                if (!dir.exists())
                                        dir.mkdirs();

                                SharedPreferences preferences = context.getSharedPreferences("cymg_db", Context.MODE_PRIVATE);
                                int oldVersion = preferences.getInt("version", 0);
                                int newVersion = 1;

                                database = SQLiteDatabase.openOrCreateDatabase(dbPath + dbName, null);

                                createTable();

                                boolean needsUpgrade = needsUpgrade();
                                // The version is stored only when both conditions hold; on a first
                                // run oldVersion is 0 and newVersion is 1, but needsUpgrade
                                // returns false, so nothing is written.
                                if (newVersion > oldVersion && needsUpgrade) {
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putInt("version", newVersion);
                                        editor.commit();
                                }
                        } else {
                                AccountLogger.logWarning("storage :" + Environment.getExternalStorageDirectory() + " unavailable");
                        }
                } catch (SQLiteException e) {
                        AccountLogger.logError(e);
                }
        }

        private void createTable() {
                // IF NOT EXISTS lets this run on every construction without failing on an existing
                // table.
                database.execSQL("CREATE TABLE IF NOT EXISTS acc ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "acc TEXT,token TEXT,state INTEGER,time_stamp LONG,uid TEXT )");
        }

        private boolean needsUpgrade() {
                return false;
        }

        public SQLiteDatabase openReadable() {
                // Each call opens a new connection, which the caller must close.
                return SQLiteDatabase.openDatabase(dbPath + dbName, null, SQLiteDatabase.OPEN_READONLY);
        }

        public SQLiteDatabase openWritable() {
                return SQLiteDatabase.openDatabase(dbPath + dbName, null, SQLiteDatabase.OPEN_READWRITE);
        }

        public boolean isStorageAvailable() {
                // Checks external storage, not the files directory that holds the database.
                boolean readable = Environment.getExternalStorageDirectory().canRead();
                boolean writable = Environment.getExternalStorageDirectory().canWrite();

                return readable && writable;
        }
}
