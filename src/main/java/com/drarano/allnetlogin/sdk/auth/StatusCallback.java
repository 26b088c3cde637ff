/*
 * Single-method callback that reports a configuration request's integer status.
 */
package com.drarano.allnetlogin.sdk.auth;

/**
 * 渠道配置请求结束时回调结果码（80000 成功）
 */
public interface StatusCallback {

    void onStatus(int status);
}
