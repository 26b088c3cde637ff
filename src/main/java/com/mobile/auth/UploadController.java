package com.mobile.auth;

import android.content.Context;

import com.mobile.auth.gatewayauth.sdktools.upload.pns.PnsUploadBase;

/**
 * Holds the uploader that sends reports at once.
 */
public class UploadController {

    private final Context context;
    private final PnsUploadBase uploader;

    /**
     * Only stores the context and uploader. Construction starts no upload.
     */
    public UploadController(Context context, PnsUploadBase uploader) {
        this.context = context;
        this.uploader = uploader;
    }
}
