/*
 * Receives token results from the AuthnHelper SDK as an int code plus JSON data through
 * TokenListener. It keeps the owning CarrierLogin for the native handler.
 */
package com.mobile.auth.gatewayauth.carrier;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

class CarrierTokenListener
        implements TokenListener {
    final CarrierLogin carrier;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    CarrierTokenListener(CarrierLogin carrier) {
        this.carrier = carrier;
    }

    @Override
    public native void onGetTokenComplete(final int code, final JSONObject data);
}
