/*
 * Process-wide singleton that fronts AccountDao and caches the ten newest visible accounts,
 * refreshing the cache after each write made through it. init must run before the save, delete and
 * state-change methods, which use the DAO directly. getRecentAccounts loads filter preferences
 * lazily and serves at most five cached entries.
 */
package app.account.store;

import app.account.core.PrefsUtil;
import app.login.LoginParams;

import android.content.Context;

import java.util.List;

public class AccountManager {
        private Context context;
        private List<Account> cache;
        private AccountDao dao;
        private AccountDatabase database;
        private boolean hideFiltered;

        private AccountManager() {
        }

        private static final AccountManager instance = new AccountManager();

        public static AccountManager getInstance() {
                return instance;
        }

        /**
         * Reads each per-type hide flag from preferences, defaulting to hidden, then re-runs init
         * with a fixed database name. init builds a new DAO with default filters, so setFilters
         * must follow it or the stored choices would be lost.
         */
        private void loadSettings() {
                boolean hideTypeA = (boolean) PrefsUtil.get(context, "hiddenCyAccount", true);
                boolean hideTypeD = (boolean) PrefsUtil.get(context, "hiddenDJAccount", true);
                boolean hideTypeQ = (boolean) PrefsUtil.get(context, "hiddenQQAccount", true);
                boolean hideTypeW = (boolean) PrefsUtil.get(context, "hiddenWXAccount", true);
                boolean hideTypeT = (boolean) PrefsUtil.get(context, "hiddenTYAccount", true);
                boolean hideTypeE = (boolean) PrefsUtil.get(context, "hiddenEYAccount", true);
                boolean hideTypeJ = (boolean) PrefsUtil.get(context, "hiddenJGAccount", true);
                getInstance().init(context, "cy_sdk.db", hideFiltered);
                if (dao != null) {
                        dao.setFilters(hideTypeA, hideTypeD, hideTypeQ, hideTypeW, hideTypeT, hideTypeE, hideTypeJ);
                }
                refreshCache();
        }

        private void refreshCache() {
                cache = dao.queryAccounts(10);
        }

        public List<Account> getRecentAccounts() {
                // Lazy loading happens only once a context exists; before init, this returns null.
                if (context != null && (cache == null || dao == null)) {
                        loadSettings();
                }
                if (cache == null || dao == null) {
                        return null;
                }
                // The cache holds up to ten rows but callers get five: with eight cached,
                // subList(0, 5) returns a view of the first five.
                return cache.size() > 5 ? cache.subList(0, 5) : cache;
        }

        /**
         * Overrides the stored preferences with flags from the login parameters, then re-queries
         * so the cache reflects them.
         */
        public void applySettings(LoginParams params) {
                if (dao != null) {
                        dao.setFilters(
                                params.isHiddenCyAccount(),// hideTypeA
                                params.isHiddenDjAccount(), // hideTypeD
                                params.isHiddenQqAccount(), // hideTypeQ
                                params.isHiddenWxAccount(),// hideTypeW
                                params.isHiddenTyAccount(),// hideTypeT
                                params.isHiddenEyAccount(),// hideTypeE
                                params.isHiddenJgAccount()// hideTypeJ
                        );
                }
                refreshCache();
        }

        public void saveAccount(Account account) {
                // Existing uid: update with state 1, keeping the row marked usable; new uid:
                // insert.
                if (dao.hasAccount(account.getUid())) {
                        dao.updateAccount(1, account);
                } else {
                        dao.insertAccount(account);
                }
                refreshCache();
        }

        public void init(Context context, String name, boolean hideFiltered) {
                this.context = context;
                this.hideFiltered = hideFiltered;
                this.database = new AccountDatabase(context, name);
                this.dao = new AccountDao(database, hideFiltered);
        }

        public void deleteAccount(String uid) {
                dao.deleteAccount(uid);
                refreshCache();
        }

        /**
         * State 0 here and -1 in invalidateAccount match the codes noted on Account; an Account
         * with a null token changes only the state.
         */
        public void deactivateAccount(Account account) {
                dao.updateAccount(0, account);
                refreshCache();
        }

        public void invalidateAccount(Account account) {
                dao.updateAccount(-1, account);
                refreshCache();
        }
}
