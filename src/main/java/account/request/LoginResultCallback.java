/*
 * Converts a JSON reply into a ChengYouLogin and forwards it to LoginApi.Callback, together with
 * errors and the finish signal. Malformed JSON is rethrown as ParseError, so the body never
 * reaches onHandleResult as a bean.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class LoginResultCallback extends OnNetworkCallBack<ChengYouLogin> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    LoginResultCallback(LoginApi loginApi, LoginApi.Callback cb) {
        super();
        owner = loginApi;
        callback = cb;
    }

    @Override
    public void onHandleResult(Object o, ChengYouLogin chengYouLogin) {
        callback.onSuccess(chengYouLogin);
    }

    @Override
    public void onHandleError(Object o, int code, String msg) {
        // A 400 body carries ErrorResult JSON, so its client message replaces the raw text. If it
        // cannot be parsed, or the code is anything else, the original msg is reported.
        if (code == 400) {
            try {
                ErrorResult result = ErrorResult.toJson(msg);
                callback.onFailed(result.getClient_message());
                // Returning prevents a second onFailed with the raw message.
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
    public ChengYouLogin onResultParser(Object o, String s) throws ParseError {
        try {
            return ChengYouLogin.toJson(s);
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
