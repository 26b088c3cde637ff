/*
 * Bundles a ReportManager, a list and a long into a BaseTask whose overriding a() is native; the
 * static block loads the native library before that method can bind.
 */
package com.mobile.auth.report;

import com.mobile.auth.thread.BaseTask;

import java.util.List;

class BatchUploadTask extends BaseTask {

    final ReportManager manager;
    final List records;
    final long since;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    BatchUploadTask(ReportManager reportManager, List list, long time) {
        this.manager = reportManager;
        this.records = list;
        this.since = time;
    }

    @Override
    public native void a();
}
