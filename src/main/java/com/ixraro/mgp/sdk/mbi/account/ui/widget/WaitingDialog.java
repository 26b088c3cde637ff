/*
 * ProgressDialog that cannot be closed by touching outside it and reports cancellation to a
 * listener. show(listener) stores the listener before showing; the overridden cancel runs the base
 * cancel first and then calls it.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 自定义加载对话框,用于网络访问时加载提示
 *
 */
public class WaitingDialog extends ProgressDialog {
    private Context mContext;

    private OnWatingListener onWatingListener;

    public WaitingDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public WaitingDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Only cancel notifies the listener, not dismiss. The listener stays in place until the
        // next show(listener) call, and the inherited show() leaves it unchanged.
        if (null != onWatingListener) {
            onWatingListener.onCancel();
        }
    }

    public void show(OnWatingListener listener) {
        this.onWatingListener = listener;
        super.show();
    }

    public interface OnWatingListener {
        public void onCancel();
    }

}
