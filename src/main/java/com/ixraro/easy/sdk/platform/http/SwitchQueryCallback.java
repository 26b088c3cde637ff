/*
 * Callback for the cmbi switch query. It parses the response into the string "true" or "false",
 * maps error messages, and passes results, errors and the finish signal on to the listener.
 */
package com.ixraro.easy.sdk.platform.http;

import com.ixraro.easy.sdk.platform.bean.ErrorResult;
import com.ixraro.easy.sdk.platform.network.listener.OnRequestListener;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SwitchQueryCallback extends OnNetworkCallBack<String> {
    final PlatformNetwork manager;
    final OnRequestListener listener;

    SwitchQueryCallback(PlatformNetwork manager, OnRequestListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object object, String result) {
        listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object object, int errorCode, String errorMsg) {
        // For a 400 error, the message body is parsed as an ErrorResult and its client message is
        // reported; if that parsing fails, the raw message is reported instead.
        if (errorCode == 400) {
            try {
                ErrorResult res = ErrorResult.toJson(errorMsg);
                listener.onFailed(res.getClient_message());
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailed(errorMsg);
            }
        } else {
            listener.onFailed(errorMsg);
        }
    }

    @Override
    public void onHandleFinish(Object object) {
        listener.onFinish();
    }

    /**
     * The first entry whose key is "cmbi_switch" decides the result: "true" only when its value is
     * exactly "true". A missing key_values array, no matching entry, or any other value gives
     * "false". For example, a value of "TRUE" gives "false" because equals is case-sensitive.
     */
    @Override
    public String onResultParser(Object object, String json) throws ParseError {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("key_values")) {
                JSONArray array = jsonObject.getJSONArray("key_values");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item.optString("key").equals("cmbi_switch")) {
                        if (item.optString("value").equals("true")) {
                            return "true";
                        } else {
                            return "false";
                        }
                    }
                }
                return "false";
            }
            return "false";
        } catch (Exception e) {
            // Invalid JSON, or an array item that is not an object, ends up here as a ParseError.
            throw new ParseError();
        }
    }
}
