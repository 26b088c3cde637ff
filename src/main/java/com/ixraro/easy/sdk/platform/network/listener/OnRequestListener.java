package com.ixraro.easy.sdk.platform.network.listener;

/**
 * 请求监听
 *
 */
public interface OnRequestListener<T> {
    /**
     * 请求成功
     */
    void onSuccess(T t);

    /**
     * 请求失败
     *
     * @param msg 失败信息
     */
    void onFailed(String msg);

    /**
     * 请求结束
     */
    void onFinish();
}
