/*
 * Receives the number-auth SDK's pre-login result, turns it into a localised message for the
 * DraranoCallback, and on both paths then clears the AliChannel's loginInProgress flag.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.util.LogUtil;
import com.mobile.auth.gatewayauth.PreLoginResultListener;

/**
 * 预取号结果：文字结果交给调用方，并清除登录中标志
 */
class AliPreLoginListener implements PreLoginResultListener {

    final AliChannel channel;
    final DraranoCallback callback;
    final Context context;

    AliPreLoginListener(AliChannel channel, DraranoCallback callback, Context context) {
        this.channel = channel;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onTokenSuccess(String vendor) {
        LogUtil.i("ALiAuthHelper", "accelerateLoginPage onTokenSuccess: " + vendor);
        callback.onResult(true, context.getString(R.string.get_login_access_code_success));
        // Cleared after the callback returns, so loginInProgress still reads true while onResult
        // runs.
        channel.loginInProgress = false;
    }

    @Override
    public void onTokenFailed(String vendor, String s) {
        LogUtil.e("ALiAuthHelper", "accelerateLoginPage onTokenFailed: " + vendor + ", " + s);
        // The failure text appends the SDK's message after " : ".
        callback.onResult(false, context.getString(R.string.get_login_access_code_fail) + " : " + s);
        channel.loginInProgress = false;
    }
}
