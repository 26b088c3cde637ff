/*
 * Dialog subclass whose show, onCreate and dismiss are native; it keeps its Context, an ImageView
 * and an Animation as fields for that code. The one-argument constructor looks up a style resource
 * named authsdk_loading_dialog through ResourceLookup and passes the result on as the theme.
 */
package com.mobile.auth.gatewayauth.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.mobile.auth.gatewayauth.utils.ResourceLookup;

public class LoadingDialog extends Dialog {

    private Context context;
    private ImageView imageView;
    private Animation animation;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public LoadingDialog(Context context) {
        this(context, ResourceLookup.a(context, "authsdk_loading_dialog", "style"));
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // Set after super(context, theme), so it holds the same Context the Dialog was built with.
        this.context = context;
    }

    @Override
    public native void show();

    private native void a();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void dismiss();
}
