package com.ixraro.mgp.sdk.mbi.authentication.utils;

/**
 * 倒计时：与 android.os.CountDownTimer 相同（首次 onTick 在 start 时立即回调）
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    /**
     * Both values are in milliseconds, as the platform constructor expects.
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
