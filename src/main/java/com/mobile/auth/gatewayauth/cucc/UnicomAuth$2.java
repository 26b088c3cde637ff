/*
 * Implements b for UnicomAuth by passing both a overloads, with and without a Throwable, to native
 * code.
 */
package com.mobile.auth.gatewayauth.cucc;

import com.unicom.xiaowo.login.b;

class UnicomAuth$2 implements b {
    final UnicomAuth this$0;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    UnicomAuth$2(final UnicomAuth this$0) {
        // Holds the owning UnicomAuth for the native methods.
        this.this$0 = this$0;
    }

    @Override
    native public void a(String p0, String p1);

    @Override
    native public void a(String p0, String p1, Throwable p2);
}
