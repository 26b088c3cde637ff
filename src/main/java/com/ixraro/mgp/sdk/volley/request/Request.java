/*
 * Base for this package's Volley requests. It adds a label, a JSON content type, and a body of any
 * object sent as its toString in UTF-8. Headers are fetched from a RequestHeaders when the request
 * is sent.
 */
package com.ixraro.mgp.sdk.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Description: 带标签的请求：Volley.execute 返回标签，cancelAllByLabel 按标签取消；请求体为 JSON，请求头在发送时取<br/>
 */
public abstract class Request<T> extends com.android.volley.Request<T> {
    private final Object label;
    /** JSONObject 或 String，发送时才转成文本 */
    protected Object requestBody;
    protected RequestHeaders requestHeaders;

    public Request(int method, String url, Object label, Response.ErrorListener listener) {
        super(method, url, listener);
        this.label = label;
    }

    public Object getLabel() {
        return label;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With no provider, or a null map from it, Volley's default headers are used; an empty map
        // is used as is.
        Map<String, String> headers = requestHeaders == null ? null : requestHeaders.getHeaders(label);
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        // Declares JSON even when requestBody is a plain String.
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body means no body is sent.
        return requestBody == null ? null : requestBody.toString().getBytes(StandardCharsets.UTF_8);
    }
}
