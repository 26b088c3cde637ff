/*
 * Turns a Volley failure into a status code and a Chinese message, then calls onHandleError and
 * after it onHandleFinish, both with the request's label. A 400 response takes its message from
 * the response body. Other failures get a fixed message chosen by error type. Nothing happens when
 * the callback is null.
 */
package com.ixraro.mgp.sdk.volley.listener;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: Volley错误监听<br/>
 */
public class OnErrorListener implements Response.ErrorListener {
    private final Object label;
    private final OnNetworkCallBack onNetworkCallBack;

    public OnErrorListener(Object label, OnNetworkCallBack onNetworkCallBack) {
        this.label = label;
        this.onNetworkCallBack = onNetworkCallBack;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (null != onNetworkCallBack) {
            // -1 means no HTTP response arrived, for example on a timeout or when there is no
            // connection.
            int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;

            String strMsg = "未知错误";
            // For 400, a JSON body is passed on unchanged so the caller can read the server's own
            // error payload; an empty or non-JSON body is replaced by text that carries the code.
            // The body is decoded with the platform default charset.
            if (statusCode == 400) {
                strMsg = new String(error.networkResponse.data);
                if (TextUtils.isEmpty(strMsg)) {
                    strMsg = "数据不存在（" + statusCode + "）";
                } else if (!isJsonDatas(strMsg)) {
                    strMsg = "数据解析异常（" + statusCode + "）";
                }
            } else {
                // NoConnectionError is a subclass of NetworkError in Volley, so it has to be
                // tested first or it would get the general network message; any unlisted type
                // keeps the unknown-error text.
                if (error instanceof AuthFailureError) {
                    strMsg = "网络请求授权失败";
                } else if (error instanceof ServerError) {
                    strMsg = "服务器错误";
                } else if (error instanceof NoConnectionError) {
                    strMsg = "网络连接失败";
                } else if (error instanceof NetworkError) {
                    strMsg = "网络数据连接错误";
                } else if (error instanceof TimeoutError) {
                    strMsg = "连接服务器超时";
                } else if (error instanceof ParseError) {
                    strMsg = "数据解析异常";
                }
            }

            onNetworkCallBack.onHandleError(label, statusCode, strMsg);
            onNetworkCallBack.onHandleFinish(label);
        }
    }

    /**
     * Counts as JSON if the text parses as either an object or an array; each failed parse prints
     * its stack trace.
     */
    private boolean isJsonDatas(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                new JSONArray(content);
                return true;
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }
}
