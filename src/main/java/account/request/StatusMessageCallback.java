/*
 * Reduces a JSON reply to a single string for LoginApi.Callback: "1" when status is 1, otherwise
 * the server's message. Errors and completion are forwarded as in the sibling callbacks.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StatusMessageCallback extends OnNetworkCallBack<String> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    StatusMessageCallback(LoginApi loginApi, LoginApi.Callback cb) {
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
        // A 400 body is read as ErrorResult and its client message is reported. A parse failure or
        // a different code reports msg as given.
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
    public String onResultParser(Object o, String s) throws ParseError {
        try {
            JSONObject object = new JSONObject(s);
            int status = object.optInt("status");
            // Callers recognise success by the string "1". {"status":1} yields "1", while
            // {"status":0,"message":"taken"} yields "taken". A missing status counts as 0, and a
            // missing message yields an empty string.
            if (status == 1) {
                return status + "";
            } else {
                return object.optString("message");
            }
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
