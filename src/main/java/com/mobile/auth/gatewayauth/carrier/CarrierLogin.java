/*
 * Adapts the AuthnHelper SDK to the AuthBase contract. The private constructor copies the caller's
 * context, result listener, both tokens and the timeout into inherited fields, sets the helper's
 * timeout, tags the vendor key and carrier name, then calls init(). The shared object is created
 * and torn down only through the native static getInstance and releaseInstance, with the static
 * instance field holding it. Every operational method has a native body.
 */
package com.mobile.auth.gatewayauth.carrier;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.AuthBase;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class CarrierLogin
        extends AuthBase {
    private static CarrierLogin instance = null;
    private AuthnHelper authHelper;
    private String token;
    private TokenListener tokenListener;
    private LoginAuthActivity loginActivity;

    static {
        // The library must load before any native method here is called; if it cannot be found,
        // class initialisation throws UnsatisfiedLinkError.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public static native CarrierLogin getInstance(Context context, TokenResultListener listener, String token, String passToken, int timeout);

    public static native void releaseInstance();

    private CarrierLogin(Context context, TokenResultListener listener, String token, String passToken, int timeout) {
        this.context = context;
        this.resultListener = listener;
        this.authToken = token;
        this.passToken = passToken;
        // The helper is given the application context, not the caller's context, and gets the same
        // timeout value that is also kept in this.timeout.
        this.authHelper = AuthnHelper.getInstance(this.context.getApplicationContext());
        this.authHelper.setOverTime(timeout);
        this.timeout = timeout;
        vendorKey = "cm_zyhl";
        carrierName = "CMCC";
        // init() runs last, so it sees every field already set, including vendorKey and
        // carrierName.
        init();
    }

    public native void setToken(String token);

    public native void setAuthTheme(AuthThemeConfig theme);

    @Override
    public native void init();

    public native void setLoginActivity(LoginAuthActivity loginActivity);

    @Override
    public native void openAuthPage(Context activity, String config);

    @Override
    public native void requestToken(final String tip);

    @Override
    public native void release();

    @Override
    public native boolean isSupported(String entrance);

    @Override
    public native void preLogin(String cmbZy, int type, PreLoginResultListener listener);

    @Override
    public native void updateConfig(boolean login, String app, String bada);

    @Override
    public native void clearPreLogin();


}
