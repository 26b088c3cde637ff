/*
 * Holds a SqliteStore and a NamedSerialExecutor for subclasses, and exposes every operation as a
 * native method resolved from the library loaded in the static block.
 */
package com.mobile.auth.report;

import com.mobile.auth.mode.ModeBase;
import com.mobile.auth.report.database.SqliteStore;
import com.mobile.auth.thread.NamedSerialExecutor;

import java.util.List;

public class ReportManager {
    protected SqliteStore store;
    /**
     * Holds the executor passed to the constructor, despite its name.
     */
    protected NamedSerialExecutor config;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public ReportManager(SqliteStore store, NamedSerialExecutor executor) {
        this.store = store;
        this.config = executor;
    }

    public native void a(List list);


    public native void a(ModeBase reportMode);


    public native List a(long since, long until, int limit);

    public native long c();


    public native void b(List list);


    public native boolean a();


    public native boolean b();
}
