/*
 * Creates threads for NamedSerialExecutor. It keeps the base name and the owning executor so that
 * the native newThread can use both.
 */
package com.mobile.auth.thread;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    final String threadName;
    final NamedSerialExecutor owner;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    NamedThreadFactory(NamedSerialExecutor owner, String baseName) {
        this.owner = owner;
        this.threadName = baseName;
    }

    @Override
    public native Thread newThread(Runnable r);
}
