/*
 * PnsUploadBase subclass with a native string method; the shared native library loads when the
 * class initialises.
 */
package com.mobile.auth.gatewayauth.sdktools.upload.pns;

public class OnlineUploader extends PnsUploadBase {
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    @Override
    protected native boolean a(String str);
}
