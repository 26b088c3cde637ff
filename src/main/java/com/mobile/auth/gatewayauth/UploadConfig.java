package com.mobile.auth.gatewayauth;

/**
 * Upload settings handed to an uploader.
 */
public class UploadConfig {
}
