/*
 * Specialises ReportManager with a MonitorStore created from the given Context, keeps the caller's
 * executor, and adds a native list query that takes one int limit.
 */
package com.mobile.auth.report;

import android.content.Context;

import com.mobile.auth.report.database.MonitorStore;
import com.mobile.auth.thread.NamedSerialExecutor;

import java.util.List;

public class MonitorReportManager extends ReportManager {

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public MonitorReportManager(Context context, NamedSerialExecutor executor) {
        super(new MonitorStore(context), executor);
    }

    public native List a(int limit);
}
