/*
 * Runnable bundling a MonitorExecutor, a MonitorStruct, a message and a MonitorCallback for native
 * run code, matching the three-argument a overload on MonitorExecutor. All four fields are final
 * and set in the constructor, so a task run on another pool thread sees the values it was built
 * with.
 */
package com.mobile.auth.gatewayauth.monitor;

import com.mobile.auth.gatewayauth.MonitorCallback;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class MonitorTaskWithStruct implements Runnable {
    final MonitorExecutor executor;
    final MonitorStruct monitorStruct;
    final String message;
    final MonitorCallback callback;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    MonitorTaskWithStruct(MonitorExecutor executor, MonitorStruct monitorStruct, String message
            , MonitorCallback callback) {
        this.executor = executor;
        this.monitorStruct = monitorStruct;
        this.message = message;
        this.callback = callback;
    }

    @Override public native void run();


}
