/*
 * Hands the result string of its a_2 callback to native code, which can reach the owning
 * UnicomAuth through this$0.
 */
package com.mobile.auth.gatewayauth.cucc;

import com.unicom.xiaowo.login.a_2;

class UnicomAuth$1 implements a_2 {
     final UnicomAuth this$0;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
     
    UnicomAuth$1(final UnicomAuth this$0) {
        this.this$0 = this$0;
    }

    @Override
    native public void a(String result);
}
