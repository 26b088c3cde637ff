package com.mobile.auth.gatewayauth;

/**
 * Switches for the SDK's log and its upload.
 */
public interface PnsReporter {

    void setLoggerEnable(boolean enable);

    void setUploadEnable(boolean enable);
}
