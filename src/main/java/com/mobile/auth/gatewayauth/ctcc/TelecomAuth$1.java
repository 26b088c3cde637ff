/*
 * Passes the result string of a PreCodeListener callback to native code, which can reach the
 * owning TelecomAuth through this$0.
 */
package com.mobile.auth.gatewayauth.ctcc;

import cn.com.chinatelecom.gateway.lib.PreCodeListener;

class TelecomAuth$1 implements PreCodeListener {
     final TelecomAuth this$0;

    static {
        // Runs when the class is initialized, before onResult can be called on any instance.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
     
    TelecomAuth$1(final TelecomAuth this$0) {
        this.this$0 = this$0;
    }

    @Override
    native public void onResult(String result);
}
