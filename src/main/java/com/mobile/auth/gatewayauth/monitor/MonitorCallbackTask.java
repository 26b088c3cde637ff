/*
 * Runnable that carries a MonitorExecutor and a MonitorCallback into native run code; both fields
 * are final, are set once in the constructor, and are all that code receives from Java.
 */
package com.mobile.auth.gatewayauth.monitor;

import com.mobile.auth.gatewayauth.MonitorCallback;

class MonitorCallbackTask implements Runnable {
    final MonitorExecutor executor;
    final MonitorCallback callback;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    MonitorCallbackTask(MonitorExecutor executor, MonitorCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override public native void run();
}
