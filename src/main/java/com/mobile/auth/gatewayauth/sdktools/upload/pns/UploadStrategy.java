package com.mobile.auth.gatewayauth.sdktools.upload.pns;

import com.mobile.auth.gatewayauth.UploadConfig;

/**
 * The uploaders' default upload settings.
 */
public class UploadStrategy extends UploadConfig {
}
