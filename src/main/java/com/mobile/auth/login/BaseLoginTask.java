/*
 * Base for login jobs. The constructor collects the context, a list checker, a report manager and
 * a serial executor, and registers the AccountManager singleton in a class-keyed provider map.
 * Subclasses supply onListChecked, while checkList, start, stop, setToken and the running flag are
 * handled natively.
 */
package com.mobile.auth.login;

import android.content.Context;

import com.mobile.auth.login.account.AccountManager;
import com.mobile.auth.login.account.SessionCache;
import com.mobile.auth.mode.AuthToken;
import com.mobile.auth.report.ReportManager;
import com.mobile.auth.thread.NamedSerialExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseLoginTask {
    protected Context context;
    private SessionCache cache;
    protected ReportManager request;
    private boolean running;
    protected ListChecker checker;
    /**
     * Providers are looked up by their class; because the constructor inserts the AccountManager
     * entry, every instance starts with it present.
     */
    protected Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();
    /**
     * This is a private object used as a monitor, separate from the task instance itself.
     */
    private Object lock = new Object();

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public BaseLoginTask(Context context, ListChecker checker, ReportManager request, NamedSerialExecutor executor) {
        this.context = context;
        this.checker = checker;
        this.request = request;
        // executor is declared near the end of the class but is assigned here, before any native
        // method can use it.
        this.executor = executor;
        AccountManager manager = AccountManager.getInstance(context);
        providers.put(AccountManager.class, manager);
    }

    public native void setRunning(boolean running);

    protected abstract void onListChecked(List list);

    protected native boolean checkList(final List fix);

    public native void start();

    public native boolean isRunning();

    public native void stop();

    public native void setToken(AuthToken token);

    protected NamedSerialExecutor executor;
}
