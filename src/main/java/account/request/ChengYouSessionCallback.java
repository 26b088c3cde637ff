/*
 * Relays a network call that yields a ChengYouLogin to LoginApi.Callback. The parser converts the
 * body with ChengYouLogin.toJson and turns JSONException into ParseError. The other overrides
 * forward the parsed bean, the error text or the finish signal without change.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class ChengYouSessionCallback extends OnNetworkCallBack<ChengYouLogin> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    ChengYouSessionCallback(LoginApi loginApi, LoginApi.Callback cb) {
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
        // Only status 400 is unpacked. Its JSON body supplies a client message, e.g. a 400 whose
        // ErrorResult carries "bad password" reports "bad password". A broken body, or any other
        // status, reports msg as received.
        if (code == 400) {
            try {
                ErrorResult result = ErrorResult.toJson(msg);
                callback.onFailed(result.getClient_message());
                // Without this return the caller would get a second onFailed call carrying the raw
                // body.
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
