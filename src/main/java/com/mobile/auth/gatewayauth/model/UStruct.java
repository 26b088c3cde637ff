package com.mobile.auth.gatewayauth.model;

/**
 * The parameters signed into a request. (Its fields are read and written in native code.)
 */
public class UStruct {
}
