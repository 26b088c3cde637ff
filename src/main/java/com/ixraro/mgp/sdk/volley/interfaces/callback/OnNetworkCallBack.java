/*
 * Base callback for network requests, with each call keyed by the request's label.
 */
package com.ixraro.mgp.sdk.volley.interfaces.callback;

/**
 * Description: 网络请求回调：解析在网络线程，结果、错误和结束在主线程<br/>
 */
public abstract class OnNetworkCallBack<T> {

    public abstract void onHandleResult(Object label, T result);

    public abstract void onHandleError(Object label, int statusCode, String message);

    public abstract void onHandleFinish(Object label);

    /**
     * 把响应内容解析成结果，默认原样返回
     */
    @SuppressWarnings("unchecked")
    public T onResultParser(Object label, String content) throws Exception {
        // The cast is unchecked and erased, so if T isn't String and this isn't overridden, the
        // ClassCastException appears only where the result is used as T.
        return (T) content;
    }
}
