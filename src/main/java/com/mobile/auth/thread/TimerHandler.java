package com.mobile.auth.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler bound to the looper that RepeatingTimer passes in, so the native handleMessage runs on
 * that looper's thread with access to the timer.
 */
class TimerHandler extends Handler {
    final RepeatingTimer timer;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    TimerHandler(RepeatingTimer timer, Looper looper) {
        super(looper);
        this.timer = timer;
    }
    @Override
    public native void handleMessage(Message msg);
}
