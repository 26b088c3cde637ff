/*
 * Runnable pairing a MonitorExecutor with one message string for native run code; both fields are
 * final and fixed at construction.
 */
package com.mobile.auth.gatewayauth.monitor;

class MonitorMessageTask implements Runnable {
    final MonitorExecutor executor;
    final String message;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    MonitorMessageTask(MonitorExecutor executor, String message) {
        this.executor = executor;
        this.message = message;
    }

    @Override public native void run();

}
