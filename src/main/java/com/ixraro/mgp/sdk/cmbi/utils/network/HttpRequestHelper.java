/*
 * Sends HTTP requests through one shared helper. request first checks connectivity with
 * NetworkUtils, then passes the parameters, URL and current method, content type and form-encoding
 * settings to NetConnectUtils and starts it. A per-call callback turns a completed body into
 * onSuccess and an exception message into onError on the listener given to that call. The settings
 * live on the singleton, so values from setMethod, setContentType or setFormEncoded stay in force
 * for every later request until changed; set them before calling request.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

import android.content.Context;

public class HttpRequestHelper implements OnNetConnectCallback {
    public static final String METHOD_GET = "GET";    //网络请求类型（get默认）
    public static final String METHOD_POST = "POST";    //网络请求类型（get默认）

    public static final String CONTENT_TYPE_JSON = "application/json";    //网络请求头内容格式json
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";    //网络请求头内容格式key=value

    private OnHttpRequestListener listener;

    private String method = METHOD_GET;
    private String contentType = CONTENT_TYPE_JSON;
    private boolean formEncoded = false;

    /**
     * Created eagerly when the class loads; every caller of getInstance shares this object and its
     * settings.
     */
    private static HttpRequestHelper instance = new HttpRequestHelper();

    public static HttpRequestHelper getInstance() {
        return instance;
    }

    private void notifyError(String data) {
        if (listener != null) {
            listener.onError(data);
        }
    }


    public String getMethod() {
        return method == null ? "" : method;
    }

    /**
     * 设置网络请求类型
     */
    public HttpRequestHelper setMethod(String method) {
        this.method = method;
        return this;
    }


    public HttpRequestHelper setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getContentType() {
        // A null content type falls back to JSON here, while a null method becomes an empty string
        // in getMethod.
        return contentType == null ? CONTENT_TYPE_JSON : contentType;
    }

    public HttpRequestHelper setFormEncoded(boolean formEncoded) {
        this.formEncoded = formEncoded;
        return this;
    }

    public boolean isFormEncoded() {
        return formEncoded;
    }

    /**
     * 网络请求
     *
     * @param requestParams 网络请求参数
     * @param urlStr        网络请求地址
     * @param listener      网络回调接口
     */
    public void request(Context context, RequestParams requestParams, String urlStr, OnHttpRequestListener listener) {
        // The most recent listener is kept in the field; each request's callbacks go to its own
        // listener.
        this.listener = listener;

        // With no connection the listener gets onError at once and NetConnectUtils is never built,
        // so listener must be non-null on this path.
        if (!NetworkUtils.isNetworkConnected(context)) {
            listener.onError("无网络");
            return;
        }

        new NetConnectUtils(requestParams, urlStr, getMethod(), getContentType(), isFormEncoded(), new OnNetConnectCallback() {
            @Override
            public void onCompleted(String result) {
                listener.onSuccess("状态码200", result);
            }

            @Override
            public void onException(String data) {
                if (listener != null) {
                    listener.onError(data);
                }
            }
        }).startConnect();
    }

    @Override
    public void onCompleted(String result) {
        listener.onSuccess("状态码200", result);
    }

    @Override
    public void onException(String data) {
        notifyError(data);
    }
}
