/*
 * Implements PnsReporter by passing its two switches, logger enable and upload enable, to native
 * code. It stores the AuthManager2 and AuthCore it was constructed with, and no Java code here
 * reads or changes them afterwards.
 */
package com.mobile.auth.gatewayauth.reporter;

import com.mobile.auth.gatewayauth.PnsReporter;
import com.mobile.auth.gatewayauth.session.AuthCore;
import com.mobile.auth.gatewayauth.session.AuthManager2;

public class NativeReporter implements PnsReporter {

    private AuthManager2 manager;
    private AuthCore session;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public NativeReporter(AuthManager2 manager, AuthCore session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public native void setLoggerEnable(boolean enable);

    @Override
    public native void setUploadEnable(boolean enable);
}
