/*
 * Operations every login channel provides: preparation, init with server-issued auth info, UI and
 * debug settings, one-tap login, check-code and login-token requests, a busy check, and release.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;

import com.drarano.allnetlogin.sdk.DraranoCallback;

public interface AuthChannel {

    void prepare(Context context);
    void loginAuth(Context ctx, DraranoCallback callback);
    void setUiConfig(Context context, AuthUiConfig authUiConfig);
    void setDebugMode(Context context, boolean isDebug);
    void getCheckCode(Context context, DraranoCallback callback);
    void init(Context context, ChannelAuthInfo authInfo);
    void requestLoginToken(Context context, DraranoCallback callback);
    boolean isBusy();
    void release();
}
