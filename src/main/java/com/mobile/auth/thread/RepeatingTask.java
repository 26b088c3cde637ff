package com.mobile.auth.thread;

/**
 * One tick of a RepeatingTimer.
 */
public abstract class RepeatingTask implements Runnable {

    /**
     * Called once per run, which means once per timer tick.
     */
    public abstract void onTick();

    @Override
    public void run() {
        onTick();
    }
}
