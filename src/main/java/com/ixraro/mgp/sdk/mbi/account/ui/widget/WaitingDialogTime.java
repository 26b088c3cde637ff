/*
 * A ProgressDialog with a loading message that closes itself after a timeout. show starts a Timer
 * that ticks every second on a background thread. When the countdown reaches zero, the tick posts
 * to a Handler, which calls the listener and dismisses the dialog on the Handler's thread. cancel
 * and dismiss both stop the timer. TIME_OUT is static, so setDismissListener on one instance
 * changes the timeout for every instance shown afterwards, and it must run before show to take
 * effect.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import app.account.core.ResourceUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义加载对话框,显示后每秒计时一次,超时后自动关闭并回调监听
 */
public class WaitingDialogTime extends ProgressDialog {
    private Context mContext;
    private Timer mTimer;
    private int mSecondsLeft;
    private MyDialogDismissListener mListener;
    /**
     * Shared by all instances; the default of 12 applies until setDismissListener changes it.
     */
    private static int TIME_OUT = 12;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so the
     * timeout callback and dismiss run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The listener is notified before the dialog is dismissed.
            if (mListener != null) {
                mListener.onTimeOutDismiss();
            }
            dismiss();
        }
    };

    public WaitingDialogTime(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public WaitingDialogTime(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    public static void DestroyWaitingDialog(WaitingDialogTime dialog) {
        DismissWaitingDialog(dialog);
    }

    public static void DismissWaitingDialog(WaitingDialogTime dialog) {
        // The isShowing check keeps this from dismissing a dialog that was never shown; a null
        // dialog is ignored.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void init() {
        setCanceledOnTouchOutside(false);
        // The constructors assign mContext before calling init, so it is already set here.
        setMessage(mContext.getString(ResourceUtil.getStringId("mgp_acc_loading")));
    }

    public static void showWaitingDialog(WaitingDialogTime dialog) {
        if (null != dialog) {
            dialog.show();
        }
    }

    @Override
    public void cancel() {
        // Exceptions from the base cancel are caught and printed; if one is thrown, the timer
        // cancel after it is skipped.
        try {
            super.cancel();
            if (mTimer != null) {
                mTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (mTimer != null) {
                mTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹框超时时间（秒）
     * @param timeOut 超时秒数,实际计时会再加2
     * @param listener 超时关闭时的回调
     */
    public void setDismissListener(int timeOut, MyDialogDismissListener listener) {
        // Example: setDismissListener(10, l) stores 12, and with the tick counting in show the
        // callback fires about 12 seconds after show.
        TIME_OUT = timeOut + 2;
        mListener = listener;
    }

    @Override
    public void show() {
        try {
            super.show();
            // Reset on every show, so re-showing the dialog restarts the full countdown.
            mSecondsLeft = TIME_OUT;
            // Stops the previous timer so that showing twice never leaves two countdowns running.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Post-decrement: with mSecondsLeft = 12, ticks at 0 s through 11 s see 12 down to 1,
                    // and the 13th tick at 12 s sees 0 and fires. Later ticks go negative and
                    // never fire again, so it fires once.
                    if (mSecondsLeft-- == 0) {
                        // Posted to the Handler because this runs on the Timer's background
                        // thread; the message's what value is not read by handleMessage.
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface MyDialogDismissListener {
        public void onTimeOutDismiss();
    }
}
