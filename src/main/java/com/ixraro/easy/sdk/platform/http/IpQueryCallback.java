/*
 * Volley callback for the IP lookup. onResultParser extracts the address and two location fields
 * from the response into an IP. The handle methods pass the result, the error message and the
 * finish signal on to the listener.
 */
package com.ixraro.easy.sdk.platform.http;

import com.ixraro.easy.sdk.platform.bean.IP;
import com.ixraro.easy.sdk.platform.network.listener.OnRequestListener;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONObject;

class IpQueryCallback extends OnNetworkCallBack<IP> {
    final PlatformNetwork manager;
    final OnRequestListener listener;

    IpQueryCallback(PlatformNetwork manager, OnRequestListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object object, IP ip) {
        listener.onSuccess(ip);
    }

    @Override
    public void onHandleError(Object object, int errorCode, String errorMsg) {
        listener.onFailed(errorMsg);
    }

    @Override
    public void onHandleFinish(Object object) {
        listener.onFinish();
    }

    @Override
    public IP onResultParser(Object object, String json) throws ParseError {
        try {
            // The response wraps the JSON object in script text; keep only the object part.
            int index = json.indexOf("{");
            // If the text has no brace, indexOf returns -1 and substring throws, which ends in the
            // same ParseError as any other bad response.
            json = json.substring(index);
            JSONObject ipJson = new JSONObject(json);

            // getString throws when a key is missing, unlike optString, so all three fields must
            // be present for a result.
            String ip = ipJson.getString("cip");
            String cid = ipJson.getString("cid");
            String cname = ipJson.getString("cname");
            return new IP(ip, cid, cname);
        } catch (Exception e) {
            // Every parse problem, whatever its cause, becomes a ParseError with no message.
            throw new ParseError();
        }
    }
}
