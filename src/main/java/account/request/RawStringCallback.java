/*
 * Passes the raw response text to LoginApi.Callback without parsing, and forwards errors and
 * completion the same way.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class RawStringCallback extends OnNetworkCallBack<String> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    RawStringCallback(LoginApi loginApi, LoginApi.Callback cb) {
        super();
        owner = loginApi;
        callback = cb;
    }

    @Override
    public void onHandleResult(Object o, String s) {
        callback.onSuccess(s);
    }

    @Override
    public void onHandleError(Object o, int code, String msg) {
        // On 400, the body is decoded as ErrorResult and only its client message is sent. On a
        // decode failure, or any other status, the raw msg goes to onFailed.
        if (code == 400) {
            try {
                ErrorResult result = ErrorResult.toJson(msg);
                callback.onFailed(result.getClient_message());
                return;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        callback.onFailed(msg);
    }

    @Override
    public void onHandleFinish(Object o) {
        callback.onFinish();
    }

    @Override
    public String onResultParser(Object o, String s) {
        return s;
    }
}
