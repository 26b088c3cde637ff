/*
 * Carries one ReportManager and one ModeBase record into a BaseTask whose overriding a() is
 * native; both fields are final and are set once by the constructor.
 */
package com.mobile.auth.report;

import com.mobile.auth.mode.ModeBase;
import com.mobile.auth.thread.BaseTask;

class UploadTask2 extends BaseTask {

    final ReportManager manager;
    final ModeBase mode;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    UploadTask2(ReportManager manager, ModeBase reportMode) {
        this.manager = manager;
        this.mode = reportMode;
    }

    @Override
    public native void a();
}
