/*
 * Holds the Application and style given to init and shows short toasts on the main thread by
 * posting to a Handler bound to the main looper. show(CharSequence) returns quietly before init
 * has run or when the text is empty.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.authentication.utils.toast.style.ToastIxraRoStyle;

/**
 * 吐司工具：init 之后可在任意线程调用 show
 */
public class ToastUtils {

    private static Application application;
    private static ToastIxraRoStyle toastStyle;
    /**
     * Bound to the main looper at class load, so a post from any thread runs the toast on the UI
     * thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Application app, ToastIxraRoStyle style) {
        application = app;
        toastStyle = style;
    }

    public static void show(int resId) {
        // The text is resolved through the Application, so init must have run first.
        show(application.getText(resId));
    }

    public static void show(final CharSequence text) {
        // 空文字不显示
        if (application == null || TextUtils.isEmpty(text)) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
                // Gravity and vertical offset come from the style passed to init.
                toast.setGravity(toastStyle.gravity, 0, toastStyle.yOffset);
                toast.show();
            }
        });
    }
}
