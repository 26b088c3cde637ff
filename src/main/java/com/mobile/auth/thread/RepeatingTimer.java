package com.mobile.auth.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Handler-based timer that runs on its own HandlerThread.
 */
public class RepeatingTimer {
    private Handler handler;
    private volatile boolean running;
    /**
     * This is the default interval; the constructor replaces it only with a positive value, so an
     * input of 0 or -1 leaves it at 500.
     */
    private long interval = 500;
    private Runnable task;
    private HandlerThread handlerThread;
    /**
     * The counter is shared by all instances, so the thread names are unique within the process.
     */
    private static AtomicInteger threadCounter;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
        threadCounter = new AtomicInteger();
    }

    public RepeatingTimer(long interval, Runnable callback) {
        if (interval > 0) this.interval = interval;
        // With a null callback nothing else is set up: handler and handlerThread stay null and
        // running stays false.
        if (callback != null) {
            this.task = callback;
            // getAndAdd returns the previous value, so the first timer's thread is named
            // TimeThread0, the second TimeThread1, and so on.
            this.handlerThread = new HandlerThread("TimeThread" + threadCounter.getAndAdd(1));
            this.handlerThread.start();
            this.running = true;
            // The handler is built only after start(), because getLooper needs the thread running
            // to return its looper.
            this.handler = new TimerHandler(this, this.handlerThread.getLooper());
            // A message with what = 1 is posted at once, so the handler receives it on the timer
            // thread right after construction.
            handler.obtainMessage(1).sendToTarget();
        }
    }

    public native void  start();

    public native void release();

    public native void stop();

    public native boolean isRunning();
}
