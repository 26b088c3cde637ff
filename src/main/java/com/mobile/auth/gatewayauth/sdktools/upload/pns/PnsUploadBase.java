/*
 * Abstract ListChecker base that holds an UploadConfig for subclasses. Its list and config methods
 * are native, and each subclass supplies the string variant. The native library loads when the
 * class initialises.
 */
package com.mobile.auth.gatewayauth.sdktools.upload.pns;

import com.mobile.auth.gatewayauth.UploadConfig;
import com.mobile.auth.login.ListChecker;

import java.util.List;

public abstract class PnsUploadBase implements ListChecker {
    protected UploadConfig config;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    @Override
    public native boolean a(List list);

    protected abstract boolean a(String str);

    public native void a(UploadConfig uploadConfig);

}
