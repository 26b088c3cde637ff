/*
 * Implements g for TelecomAuth by sending both a overloads, the two-string one and the one that
 * also takes a Throwable, to native code.
 */
package com.mobile.auth.gatewayauth.ctcc;

import cn.com.chinatelecom.gateway.lib.g;

class TelecomAuth$2 implements g {
    final TelecomAuth this$0;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    TelecomAuth$2(final TelecomAuth this$0) {
        // Keeps the owning TelecomAuth so the native a methods can reach it.
        this.this$0 = this$0;
    }

    @Override
    native public void a(String p0, String p1);

    @Override
    native public void a(String p0, String p1, Throwable p2);
}
