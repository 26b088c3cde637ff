package com.mobile.auth.thread;

/**
 * A task run on a NamedSerialExecutor.
 */
public abstract class BaseTask implements Runnable {

    /**
     * Holds the task's work. run calls it once, on whatever thread runs the task.
     */
    public abstract void a();

    @Override
    public void run() {
        a();
    }
}
