/*
 * Receives a success flag and a result string for one carrier authentication request.
 */
package com.cmcc.allnetlogin.client;

/**
 * 融合认证结果回调
 */
public interface AnlCallback {

    void onResult(boolean isSuccess, String result);

}
