/*
 * Forwards a successful response and its label to onHandleResult, then always calls
 * onHandleFinish, even when the handler throws.
 */
package com.ixraro.mgp.sdk.volley.listener;

import android.util.Log;

import com.ixraro.mgp.sdk.volley.VLog;
import com.android.volley.Response;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

/**
 * Description: Volley结果监听<br/>
 */
public class OnResultListener<RT> implements Response.Listener<RT> {
    private final Object label;
    private final OnNetworkCallBack onNetworkCallBack;

    public OnResultListener(Object label, OnNetworkCallBack onNetworkCallBack) {
        this.label = label;
        this.onNetworkCallBack = onNetworkCallBack;
    }

    @Override
    public void onResponse(RT response) {
        if (null != onNetworkCallBack) {
            try {
                onNetworkCallBack.onHandleResult(label, response);
            } catch (Exception e) {
                if (VLog.DEBUG) {
                    Log.e(VLog.TAG, "Response Bind Error", e);
                }
            } finally {
                onNetworkCallBack.onHandleFinish(label);
            }
        }
    }
}
