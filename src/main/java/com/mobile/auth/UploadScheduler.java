package com.mobile.auth;

import android.content.Context;

import com.mobile.auth.gatewayauth.sdktools.upload.pns.PnsUploadBase;

/**
 * Holds the uploader that sends stored reports later, and its upload mode.
 */
public class UploadScheduler {

    private final Context context;
    private final PnsUploadBase uploader;
    private int mode;

    public UploadScheduler(Context context, PnsUploadBase uploader) {
        this.context = context;
        this.uploader = uploader;
    }

    /**
     * Only records the mode. Calling it starts no upload.
     */
    public void a(int mode) {
        this.mode = mode;
    }
}
