/*
 * Builds a ReportManager over a TxSqliteStore made from the Context, shares the given executor,
 * and adds a native overload of a that takes two longs and three ints.
 */
package com.mobile.auth.report;

import android.content.Context;

import com.mobile.auth.report.database.TxSqliteStore;
import com.mobile.auth.thread.NamedSerialExecutor;

import java.util.List;

public class TxReportManager extends ReportManager {

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public TxReportManager(Context context, NamedSerialExecutor executor) {
        super(new TxSqliteStore(context), executor);
    }

    public native List a(long since, long until, int uploadType, int limit, int limit2);
}
