/*
 * Persists account records in the acc table and reads them back newest first, optionally skipping
 * entries whose account string carries a hidden type prefix. Every public query takes the read
 * lock and every change takes the write lock, each opening a database from AccountDatabase per
 * call and closing it in finally. Errors are logged and swallowed, so callers see an empty list,
 * false or no effect instead of an exception. Filter flags are set through setFilters but are only
 * consulted when hideFiltered, fixed at construction, is true.
 */
package app.account.store;

import app.account.core.AccountUtil;
import app.account.core.AccountLogger;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Reads and writes the "acc" table, guarded by a read/write lock.
 */
public class AccountDao {
        /**
         * Each flag hides accounts starting with the matching TYPE: prefix; all default to hidden
         * until setFilters replaces them.
         */
        private boolean hideTypeA = true;
        private boolean hideTypeD = true;
        private boolean hideTypeQ = true;
        private boolean hideTypeW = true;
        private boolean hideTypeT = true;
        private boolean hideTypeE = true;
        private boolean hideTypeJ = true;
        /**
         * Master switch from the constructor; when false, queryAccounts returns every row
         * regardless of the per-type flags.
         */
        private boolean hideFiltered = false;

        private AccountDatabase database;

        /**
         * Shared by all instance methods, so reads may run together while inserts, updates and
         * deletes run alone.
         */
        private ReadWriteLock rwLock = new ReentrantReadWriteLock();
        private Lock readLock = rwLock.readLock();
        private Lock writeLock = rwLock.writeLock();

        public AccountDao(AccountDatabase database, boolean hideFiltered) {
                this.database = database;
                this.hideFiltered = hideFiltered;
        }

        /**
         * Null-tolerant cleanup used in every finally block, so a failure before open or compile
         * leaves nothing to close.
         */
        private void closeQuietly(SQLiteDatabase database, SQLiteStatement statement) {
                if (database != null) {
                        database.close();
                }
                if (statement != null) {
                        statement.close();
                }
        }


        private boolean hasPrefix(String content, String prefix) {
                return content.startsWith(prefix);
        }

        /**
         * Checks prefixes in a fixed order and returns true on the first enabled match; a string
         * matching no enabled prefix is kept. A null account throws from startsWith, which
         * queryAccounts catches, ending the loop with the rows gathered so far.
         */
        private boolean isHidden(String account) {
                if (hideTypeA && hasPrefix(account, "TYPE:A")) {
                        return true;
                }
                if (hideTypeD && hasPrefix(account, "TYPE:D")) {
                        return true;
                }
                if (hideTypeQ && hasPrefix(account, "TYPE:Q")) {
                        return true;
                }
                if (hideTypeW && hasPrefix(account, "TYPE:W")) {
                        return true;
                }
                if (hideTypeT && hasPrefix(account, "TYPE:T")) {
                        return true;
                }
                if (hideTypeE && hasPrefix(account, "TYPE:E")) {
                        // The prefix "TYPE:E" is six characters, so substring(6) yields the
                        // remainder; for "TYPE:E12345" it checks "12345" and hides the entry only
                        // when AccountUtil rejects it.
                        String phone = account.substring(6);
                        if (!AccountUtil.isValidAccount(phone)) {
                                return true;
                        }
                }
                if (hideTypeJ && hasPrefix(account, "TYPE:J")) {
                        return true;
                }
                return false;
        }

        /**
         * Passing -1 returns all rows; any other value is appended as a LIMIT.
         */
        public List<Account> queryAccounts(int limit) {
                readLock.lock();
                String sql = "SELECT acc,token,state,time_stamp,uid FROM acc ORDER BY time_stamp DESC";
                if (limit != -1) {
                        // LIMIT applies before filtering, so with limit 10 and three hidden rows
                        // among the newest ten, only seven accounts come back.
                        sql = sql + " LIMIT " + limit;
                }

                Account temp;
                String account;
                Cursor cursor = null;
                SQLiteDatabase sqLiteDatabase = null;
                List<Account> result = new ArrayList<Account>();

                try {
                        sqLiteDatabase = database.openWritable();
                        cursor = sqLiteDatabase.rawQuery(sql, null);

                        while (cursor.moveToNext()) {
                                temp = new Account();

                                // Column indexes follow the SELECT list: 0 acc, 1 token, 2 state,
                                // 3 time_stamp, 4 uid.
                                account = cursor.getString(0);
                                if (hideFiltered && isHidden(account)) {
                                        continue;
                                }
                                temp.setAccount(account);
                                temp.setToken(cursor.getString(1));
                                temp.setState(cursor.getInt(2));
                                temp.setTimeStamp(cursor.getLong(3));
                                temp.setUid(cursor.getString(4));
                                result.add(temp);
                        }
                } catch (Exception e) {
                        // On failure the rows read so far are still returned, possibly an empty
                        // list, never null.
                        AccountLogger.logError(e);
                } finally {
                        if (cursor != null) {
                                cursor.close();
                        }
                        closeQuietly(sqLiteDatabase, null);
                        // Unlocking in finally releases the lock even when opening or querying
                        // throws.
                        readLock.unlock();
                }

                return result;
        }

        /**
         * Rows are matched by uid. With a token, state, token, timestamp and account name are all
         * rewritten; without one, only the state changes.
         */
        public void updateAccount(int state, Account account) {
                writeLock.lock();
                String sql;
                // Next placeholder index after state: the token branch fills 2, 3 and 4 and binds
                // uid at 5, while the other branch binds uid at 2.
                int start = 2;
                SQLiteDatabase sqLiteDatabase = null;
                SQLiteStatement statement = null;
                try {
                        sqLiteDatabase = database.openWritable();

                        if (account.getToken() != null) {
                                sql = "UPDATE acc SET state = ? ,token = ? ,time_stamp = ?, acc = ? WHERE uid = ?";
                                statement = sqLiteDatabase.compileStatement(sql);
                                statement.bindLong(1, state);
                                statement.bindString(start++, account.getToken());
                                statement.bindLong(start++, account.getTimeStamp());
                                statement.bindString(start++, account.getAccount());
                        } else {
                                sql = "UPDATE acc SET state = ? WHERE uid = ?";
                                statement = sqLiteDatabase.compileStatement(sql);
                                statement.bindLong(1, state);
                        }
                        statement.bindString(start++, account.getUid());
                        statement.execute();
                } catch (Exception e) {
                        AccountLogger.logError(e);
                } finally {
                        closeQuietly(sqLiteDatabase, statement);
                        writeLock.unlock();
                }
        }

        /**
         * Replaces all seven per-type flags at once; takes no lock, and affects only later
         * queries.
         */
        public void setFilters(boolean hideTypeA, boolean hideTypeD, boolean hideTypeQ, boolean hideTypeW, boolean hideTypeT, boolean hideTypeE, boolean hideTypeJ) {
                this.hideTypeA = hideTypeA;
                this.hideTypeD = hideTypeD;
                this.hideTypeQ = hideTypeQ;
                this.hideTypeW = hideTypeW;
                this.hideTypeT = hideTypeT;
                this.hideTypeE = hideTypeE;
                this.hideTypeJ = hideTypeJ;
        }

        /**
         * Returns false without writing when the uid already exists. New rows always get state 1
         * whatever the Account holds, and the result stays false if any step throws.
         */
        public boolean insertAccount(Account account) {
                if (hasAccount(account.getUid())) {
                        return false;
                } else {
                        writeLock.lock();
                        boolean ret = false;
                        String sql = "INSERT INTO acc (acc,token,state,time_stamp,uid) VALUES (?,?,?,?,?)";

                        SQLiteDatabase sqLiteDatabase = null;
                        SQLiteStatement statement = null;
                        try {
                                sqLiteDatabase = database.openWritable();
                                statement = sqLiteDatabase.compileStatement(sql);

                                statement.bindString(1, account.getAccount());
                                statement.bindString(2, account.getToken());
                                statement.bindLong(3, 1);
                                statement.bindLong(4, account.getTimeStamp());
                                statement.bindString(5, account.getUid());

                                ret = statement.executeInsert() != 0;
                        } catch (Exception e) {
                                AccountLogger.logError(e);
                        } finally {
                                writeLock.unlock();
                                closeQuietly(sqLiteDatabase, statement);
                        }
                        return ret;
                }
        }


        /**
         * Counts rows with the given uid; any error yields false, which callers treat as absent.
         */
        public boolean hasAccount(String uid) {
                readLock.lock();
                String sql = "SELECT COUNT (*) FROM acc WHERE uid = ?";
                boolean result = false;

                SQLiteStatement statement = null;
                SQLiteDatabase sqLiteDatabase = null;
                try {
                        sqLiteDatabase = database.openReadable();

                        statement = sqLiteDatabase.compileStatement(sql);

                        statement.bindString(1, uid);

                        result = statement.simpleQueryForLong() != 0;
                } catch (Exception e) {
                        AccountLogger.logError(e);
                } finally {
                        readLock.unlock();
                        closeQuietly(sqLiteDatabase, statement);
                }
                return result;
        }


        /**
         * Deletes every row with this uid; a uid matching nothing leaves the table unchanged.
         */
        public void deleteAccount(String uid) {
                writeLock.lock();
                String sql = "DELETE FROM acc WHERE uid = ?";

                SQLiteDatabase sqLiteDatabase = null;
                SQLiteStatement statement = null;
                try {
                        sqLiteDatabase = database.openWritable();
                        statement = sqLiteDatabase.compileStatement(sql);
                        statement.bindString(1, uid);
                        statement.execute();
                } catch (Exception e) {
                        AccountLogger.logError(e);
                } finally {
                        writeLock.unlock();
                        closeQuietly(sqLiteDatabase, statement);
                }
        }

}
