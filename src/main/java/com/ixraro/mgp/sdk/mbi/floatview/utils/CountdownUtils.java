/*
 * Counts seconds down on a Handler, calling onProgress with the remaining seconds each second and
 * then onDone. All state is static, so every instance shares one counter, total, start time and
 * listener. Constructing a new instance replaces the total and listener of any countdown already
 * running.
 */
package com.ixraro.mgp.sdk.mbi.floatview.utils;

import android.os.Handler;

public class CountdownUtils {
    public static long mTotal, mStartTime;
    /**
     * Ticks delivered so far; only stop resets it to 0.
     */
    public static int mCurrent = 0;
    public static Handler mHandler = new Handler();

    public static countdownListener listener;

    /**
     * @param totalSeconds 总时长/秒
     * @param l            倒计时监听器
     */
    public CountdownUtils(long totalSeconds, countdownListener l) {
        mTotal = totalSeconds;
        this.listener = l;
    }


    public void start() {
        mStartTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onProgress(mTotal - mCurrent);
            mCurrent++;
        }
        mHandler.postDelayed(countdownRunnable, 1000);
    }

    public void stop() {
        mCurrent = 0;
        mHandler.removeCallbacks(countdownRunnable);
    }

    public static Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long current = mTotal - mCurrent;
            if (listener != null) {
                // When nothing remains, onDone replaces onProgress and no further tick is posted.
                if (current > 0) {
                    listener.onProgress(current);
                    mCurrent++;

                    // The delay is measured from mStartTime instead of a fixed 1000 ms, so drift
                    // does not add up: if mCurrent is 4 after this tick and 3120 ms have elapsed,
                    // the next tick is posted in 4000 - 3120 = 880 ms.
                    long delayTime = mCurrent * 1000 - (System.currentTimeMillis() - mStartTime);
                    mHandler.postDelayed(countdownRunnable, delayTime);
                } else {
                    listener.onDone();
                }
            }

        }
    };


    public interface countdownListener {
        void onProgress(long current);

        void onDone();
    }


}
