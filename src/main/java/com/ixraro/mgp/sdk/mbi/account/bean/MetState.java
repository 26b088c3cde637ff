/*
 * Keeps one process-wide record of login state and four account identifiers, created lazily on
 * first access through getSingleton. Every caller shares the same mutable instance, and its
 * getters and setters do no synchronization. Before any setter runs, reads return false or null.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class MetState {

    private boolean logined;

    private String user_id;
    private String account_id;
    private String cyid;
    private String cysid;

    /**
     * volatile lets the double-checked locking in getSingleton publish a fully constructed
     * instance to other threads.
     */
    private volatile static MetState mMetStateInstance = null;
    public static MetState getSingleton() {
        if (mMetStateInstance == null) {
            synchronized (MetState.class) {
                if (mMetStateInstance == null) {
                    mMetStateInstance = new MetState();
                }
            }
        }

        return mMetStateInstance;
    }

    private MetState() {
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getCyid() {
        return cyid;
    }

    public String getCysid() {
        return cysid;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setCyid(String cyid) {
        this.cyid = cyid;
    }

    public void setCysid(String cysid) {
        this.cysid = cysid;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
