package com.mobile.auth.gatewayauth.model;

/**
 * One upload request body. (Its fields are read and written in native code.)
 */
public class UploadRB {
}
