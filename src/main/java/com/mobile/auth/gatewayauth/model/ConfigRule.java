package com.mobile.auth.gatewayauth.model;

/**
 * Upload rules from the server's config. (Its fields are read and written in native code.)
 */
public class ConfigRule {
}
