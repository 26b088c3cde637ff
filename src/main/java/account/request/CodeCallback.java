/*
 * Reduces a JSON reply to the integer in its "code" field and reports it, or any error, through
 * LoginApi.Callback.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CodeCallback extends OnNetworkCallBack<Integer> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    CodeCallback(LoginApi loginApi, LoginApi.Callback cb) {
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
        // A 400 body is decoded as ErrorResult to surface its client message. If the decode
        // throws, or the code is not 400, msg is passed on unchanged.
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
    public Integer onResultParser(Object o, String s) throws ParseError {
        try {
            JSONObject object = new JSONObject(s);
            // optInt gives 0 when "code" is absent or not numeric, so {"code":200} yields 200 but
            // {} yields 0. Only text that is not a JSON object raises ParseError.
            return object.optInt("code");
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
