/*
 * Receives the login-page callback from the AuthnHelper SDK through LoginPageInListener, with a
 * code and a JSON result. It keeps the owning CarrierLogin so the native handler can reach it.
 */
package com.mobile.auth.gatewayauth.carrier;

import com.cmic.sso.sdk.auth.LoginPageInListener;

import org.json.JSONObject;

class CarrierLoginPageListener implements LoginPageInListener {
    final CarrierLogin carrier;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    CarrierLoginPageListener(CarrierLogin carrier) {
        this.carrier = carrier;
    }

    @Override
    public native void onLoginPageInComplete(String code, JSONObject result);
}
