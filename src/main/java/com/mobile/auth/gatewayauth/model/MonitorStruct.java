package com.mobile.auth.gatewayauth.model;

/**
 * One monitor record. (Its fields are read and written in native code.)
 */
public class MonitorStruct {
}
