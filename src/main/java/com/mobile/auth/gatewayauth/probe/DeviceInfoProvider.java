/*
 * Chooses a device probe by platform level at construction and exposes device information through
 * native a(), which the AuthCore(Context) constructor calls. For example, SDK_INT 29 selects
 * Api29DeviceProbe and 28 selects the base DeviceProbe.
 */
package com.mobile.auth.gatewayauth.probe;

import android.content.Context;
import android.os.Build;

public class DeviceInfoProvider {

    private Context context;

    private DeviceProbe probe;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public DeviceInfoProvider(Context context) {
        this.context = context;
        this.probe = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new Api29DeviceProbe
                (context) : new DeviceProbe(context);
    }

    public native String a();

    private native String a(Context context);


}
