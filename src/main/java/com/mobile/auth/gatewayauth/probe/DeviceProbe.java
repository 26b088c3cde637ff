/*
 * Base probe holding a Context, with two public native checks, a boolean a(String,String,boolean)
 * and a String a(String), that Api29DeviceProbe overrides for Q and later.
 */
package com.mobile.auth.gatewayauth.probe;

import android.content.Context;

public class DeviceProbe {

    private Context context;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public DeviceProbe(Context context) {
        this.context = context;
    }

    public native boolean a(String key, String imei, boolean check);

    public native String a(String networkType);

    private native boolean a();

}
