/*
 * Builds two upload paths at construction: an OnlineUploader wrapped by an UploadController, and
 * an OfflineUploader driven by an UploadScheduler. Each uploader gets its own UploadStrategy
 * before being handed on. Everything else is native, including the static a(Context) and a() and
 * the varargs a, b, c and d methods.
 */
package com.mobile.auth.gatewayauth.session;

import android.content.Context;

import com.mobile.auth.UploadController;
import com.mobile.auth.UploadScheduler;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.model.UploadRB;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.OfflineUploader;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.OnlineUploader;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.PnsUploadBase;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.UploadStrategy;

public class AuthManager2 {

    private static volatile AuthManager2 instance;
    private PnsUploadBase pnsUploader;
    /**
     * Starts false, and no Java code here sets it.
     */
    private boolean started = false;
    private UploadController uploadController;
    private UploadScheduler scheduler;
    private PnsUploadBase pnsMonitorUploader;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    /**
     * Leaves both uploaders, the controller and the scheduler null.
     */
    private AuthManager2() {
    }

    public AuthManager2(Context context) {
        this.pnsUploader = new OnlineUploader();
        // The strategy is set before UploadController receives this uploader, so the controller is
        // never given one without a strategy.
        this.pnsUploader.a(new UploadStrategy());
        this.pnsMonitorUploader = new OfflineUploader();
        this.pnsMonitorUploader.a(new UploadStrategy());

        this.uploadController = new UploadController(context, this.pnsUploader);
        this.scheduler = new UploadScheduler(context, pnsMonitorUploader);
        // a(1) is called only after the scheduler has been built around the monitor uploader.
        this.scheduler.a(1);
    }

    public static native void a(Context context);

    public native static AuthManager2 a();

    public native void a(ConfigRule configRule);

    public native void a(String errorCode, int verifyStatus);

    public native void a(String... params);

    public native void a(UploadRB uploadRB);

    public native void a(long delayTime, long intervalTime, int times);

    public native void b();

    public native void c();

    public native void d();

    public native void e();

    private native String d(String... params);

    public native void c(String... params);

    public native void b(String... params);
}
