/*
 * Listener task built from two TokenResultListener references and operator and token strings. The
 * first listener goes to the ListenerHelper.ListenerTask constructor and the rest are kept in
 * final fields. Its overridden work method is native, so the shared library loads at class
 * initialisation.
 */
package com.mobile.auth.gatewayauth.utils;

import com.mobile.auth.gatewayauth.TokenResultListener;

final class Checker$1 extends ListenerHelper.ListenerTask {
    final String val$operator;
    final TokenResultListener val$reportMonitorListener;
    final String val$token;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    Checker$1(TokenResultListener listener, TokenResultListener tokenResultListener, String operator, String token) {
        super(listener);
        this.val$reportMonitorListener = tokenResultListener;
        this.val$operator = operator;
        this.val$token = token;
    }

    @Override
    protected native void a();

}
