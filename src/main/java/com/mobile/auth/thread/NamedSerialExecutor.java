package com.mobile.auth.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs submitted commands on a single named worker thread, in the order they are queued.
 */
public class NamedSerialExecutor implements Executor {
    private ExecutorService executor;
    private Thread workerThread;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public NamedSerialExecutor(String threadName) {
        // One core thread and at most one thread, with an unbounded queue: tasks never run
        // concurrently and are queued instead of rejected while the pool runs. The 60-second
        // keep-alive only retires threads beyond the core size, so it does not stop this worker by
        // default.
        this.executor = new ThreadPoolExecutor(
            1, 1,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory(this, threadName)
        );
    }

    @Override
    public native void execute(Runnable command);

    private native boolean isWorkerAlive();
}
