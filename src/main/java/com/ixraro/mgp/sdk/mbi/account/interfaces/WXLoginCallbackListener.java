/*
 * Reports a WeChat login outcome: either a failure message, or the uid, token and user name.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

/**
 * 微信登录结果
 */
public interface WXLoginCallbackListener {
    void loginFail(String msg);

    void loginSuccess(String uid, String token, String userName);
}
