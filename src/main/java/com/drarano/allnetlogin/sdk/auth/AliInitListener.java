/*
 * Logs the success or failure string from the number-auth SDK's init callback under the
 * ALiAuthHelper tag, and reports nothing to callers.
 */
package com.drarano.allnetlogin.sdk.auth;

import com.drarano.allnetlogin.sdk.util.LogUtil;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * 号码认证 SDK 初始化时的回调，只记日志
 */
class AliInitListener implements TokenResultListener {

    final AliChannel channel;

    AliInitListener(AliChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onTokenSuccess(String s) {
        LogUtil.i("ALiAuthHelper", "init onTokenSuccess: " + s);
    }

    @Override
    public void onTokenFailed(String s) {
        LogUtil.e("ALiAuthHelper", "init onTokenFailed: " + s);
    }
}
