/*
 * DeviceProbe subclass that runs its native setup a() from the constructor and overrides both
 * public probes with its own native code; DeviceInfoProvider chooses it when SDK_INT is Q or
 * higher.
 */
package com.mobile.auth.gatewayauth.probe;

import android.content.Context;

/**
 * Android Q(API 29)及以上使用
 */
public class Api29DeviceProbe extends DeviceProbe {

    private boolean started = false;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public Api29DeviceProbe(Context context) {
        super(context);
        // Runs after super(context) and after the field initializers, so started is already false
        // when the native setup begins.
        a();
    }

    private native void a();

    @Override
    public native boolean a(String comparedImsi, String phoneNumber, boolean dualCard);

    @Override
    public native String a(String carrierName);
}
