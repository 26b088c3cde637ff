package com.drarano.allnetlogin.sdk;

/**
 * Single result callback shared by every channel request; isSuccess tells the caller how to read
 * resultStr.
 */
public interface DraranoCallback {

    /**
     * 通用结果回调接口
     *
     * @param isSuccess 是否成功
     * @param resultStr 返回结果字符串
     */
    void onResult(boolean isSuccess, String resultStr);

}
