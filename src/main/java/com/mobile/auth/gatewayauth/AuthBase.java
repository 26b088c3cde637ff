/*
 * Holds the shared fields and operations of the carrier adapters, with each operation exposed
 * under two names whose base bodies only forward to each other. A subclass must override at least
 * one method of every pair it calls; with neither overridden, the call bounces between the two
 * until the stack overflows. clearPreLogin and updateConfig have empty bodies, so they do nothing
 * unless a subclass overrides them.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Base of the carrier adapters. CarrierLogin overrides the named methods, TelecomAuth and UnicomAuth the short ones;
 * each pair is one operation, so each method hands over to its twin.
 */
public abstract class AuthBase {

    protected Context context;
    protected TokenResultListener resultListener;
    protected TokenResultListener tokenListener;
    protected String authToken;
    protected String passToken;
    protected String appId;
    protected String appSecret;
    protected String vendorKey;
    protected String carrierName;
    protected String sdkType;
    protected String operator;
    protected int timeout;

    public void init() {
        a();
    }

    public void a() {
        init();
    }

    public void openAuthPage(Context context, String config) {
        a(context, config);
    }

    public void a(Context context, String config) {
        openAuthPage(context, config);
    }

    public void requestToken(String tip) {
        a(tip);
    }

    public void a(String tip) {
        requestToken(tip);
    }

    public void preLogin(String serviceType, int overTime, PreLoginResultListener listener) {
        a(serviceType, overTime, listener);
    }

    public void a(String serviceType, int overTime, PreLoginResultListener listener) {
        preLogin(serviceType, overTime, listener);
    }

    public boolean isSupported(String serviceType) {
        return b(serviceType);
    }

    public boolean b(String serviceType) {
        return isSupported(serviceType);
    }

    public void release() {
        c();
    }

    public void c() {
        release();
    }

    public void clearPreLogin() {
    }

    public void updateConfig(boolean login, String appId, String appSecret) {
    }
}
