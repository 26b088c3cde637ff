/*
 * A Volley request whose response text is turned into a result by the callback's onResultParser in
 * parseNetworkResponse. Results go through OnResultListener and errors through OnErrorListener,
 * both built from the same label and callback. A Date header, when present, is passed to
 * ServerDate before parsing.
 */
package com.ixraro.mgp.sdk.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixraro.mgp.sdk.volley.core.ServerDate;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.listener.OnErrorListener;
import com.ixraro.mgp.sdk.volley.listener.OnResultListener;

import org.json.JSONObject;

/**
 * Description: 响应内容经回调的 onResultParser 解析成结果，结果、错误和结束回到主线程<br/>
 */
public class BeanRequest<T> extends Request<T> {
    private final OnNetworkCallBack callBack;
    private final OnResultListener<T> resultListener;

    public BeanRequest(String url, Object label, OnNetworkCallBack<?> callBack) {
        this(Method.GET, url, label, callBack);
    }

    public BeanRequest(int method, String url, Object label, OnNetworkCallBack<?> callBack) {
        // The error listener must exist before super runs, so it is built inline from the
        // arguments.
        super(method, url, label, new OnErrorListener(label, callBack));
        this.callBack = callBack;
        this.resultListener = new OnResultListener<>(label, callBack);
    }

    public void setRequestBody(JSONObject body) {
        requestBody = body;
    }

    public void setAsyncHeaders(RequestHeaders headers) {
        requestHeaders = headers;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String date = response.headers == null ? null : response.headers.get("Date");
            // Clock sync happens even if parsing then fails.
            if (date != null) {
                ServerDate.getInstance().syncServerDate(date);
            }
            // Charset comes from the Content-Type header, with utf-8 used when none is given.
            String content = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // A null cache entry means the parsed response is never stored in Volley's cache.
            return Response.success((T) callBack.onResultParser(getLabel(), content), null);
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        resultListener.onResponse(response);
    }
}
