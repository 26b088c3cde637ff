/*
 * A BaseLoginTask that takes a MonitorReportManager, keeping it both as the inherited report
 * manager and as a typed field. It drives timed logins through a private RepeatingTimer and an int
 * state, with start, stop and cancel all native.
 */
package com.mobile.auth.login;

import android.content.Context;

import com.mobile.auth.report.MonitorReportManager;
import com.mobile.auth.thread.NamedSerialExecutor;
import com.mobile.auth.thread.RepeatingTimer;

import java.util.List;

public class TimedLoginTask
        extends BaseLoginTask {
    /**
     * state starts at 1 and is volatile, so a value written by setState on one thread is seen by
     * others without locking.
     */
    private volatile int state = 1;
    private RepeatingTimer timer;
    private MonitorReportManager networkConfig;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public TimedLoginTask(Context context, MonitorReportManager listener, ListChecker checker, NamedSerialExecutor executor) {
        super(context, checker, listener, executor);
        this.networkConfig = listener;
    }

    public native void setState(int state);

    private native void startTimer();

    @Override
    protected native void onListChecked(List accounts);

    public native void startTimedLogin();

    public native void stopTimedLogin();

    public native void cancel();
}
