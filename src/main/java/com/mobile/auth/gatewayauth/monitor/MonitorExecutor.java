/*
 * Holds a fixed pool of five threads and an Android Context. The constructor is private, so
 * objects come only from this class's own code, such as the native static a(Context), with a
 * volatile static instance field beside it. The native a overloads take a message, optionally with
 * a MonitorCallback and a MonitorStruct, and the Runnable task classes in this package carry the
 * same combinations of arguments.
 */
package com.mobile.auth.gatewayauth.monitor;

import android.content.Context;

import com.mobile.auth.gatewayauth.MonitorCallback;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MonitorExecutor {
    private static volatile MonitorExecutor instance;
    private ExecutorService executor;
    private Context context;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    private MonitorExecutor(Context context) {
        // At most five pool threads exist, and work submitted beyond that waits in the pool's
        // unbounded queue.
        executor = Executors.newFixedThreadPool(5);
        this.context = context;

    }

    public native static MonitorExecutor a(Context context);


    public native void a(MonitorCallback monitorCallback, String message);

    public native void a(MonitorCallback monitorCallback, String message,
                         MonitorStruct monitorStruct);

    public native void a(String message);
}
