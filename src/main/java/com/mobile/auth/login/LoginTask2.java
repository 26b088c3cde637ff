/*
 * A BaseLoginTask that takes a TxReportManager, passing it up as the report manager and also
 * keeping a typed copy. It adds a native onListChecked and a native schedule method.
 */
package com.mobile.auth.login;

import android.content.Context;

import com.mobile.auth.report.TxReportManager;
import com.mobile.auth.thread.NamedSerialExecutor;

import java.util.List;

public class LoginTask2
        extends BaseLoginTask {
    private TxReportManager config;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public LoginTask2(Context context, TxReportManager initConfig, ListChecker checker, NamedSerialExecutor executor) {
        super(context, checker, initConfig, executor);
        // config and the inherited request field refer to the same object; config keeps the
        // TxReportManager type.
        this.config = initConfig;
    }

    @Override
    protected native void onListChecked(List users);

    public native void schedule(long delaySeconds, long periodSeconds, int maxCount);
}
