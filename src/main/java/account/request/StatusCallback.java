/*
 * Reads the integer "status" field from a JSON reply and reports it, or the error text, through
 * LoginApi.Callback.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StatusCallback extends OnNetworkCallBack<Integer> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    StatusCallback(LoginApi loginApi, LoginApi.Callback cb) {
        super();
        owner = loginApi;
        callback = cb;
    }

    @Override
    public void onHandleResult(Object o, Integer integer) {
        callback.onSuccess(integer);
    }

    @Override
    public void onHandleError(Object o, int code, String msg) {
        // Status 400 carries ErrorResult JSON whose client message is forwarded. A body that fails
        // to parse, or any other code, sends msg unchanged.
        if (code == 400) {
            try {
                ErrorResult result = ErrorResult.toJson(msg);
                callback.onFailed(result.getClient_message());
                // Returning avoids a duplicate onFailed after the client message has been sent.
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
    public Integer onResultParser(Object o, String s) throws ParseError {
        try {
            JSONObject object = new JSONObject(s);
            // optInt returns 0 when "status" is missing or not a number, e.g. {"status":1} gives 1
            // and {} gives 0. Only a body that is not a JSON object becomes ParseError.
            int status = object.optInt("status");
            object.optString("message");
            return status;
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
