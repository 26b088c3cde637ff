/*
 * Parses a reply into a ChengYouLogin and reports it through LoginApi.Callback, as with a tourist
 * registration request. Malformed JSON becomes a Volley ParseError, and errors and completion are
 * forwarded unchanged.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class TouristRegisterCallback extends OnNetworkCallBack<ChengYouLogin> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    TouristRegisterCallback(LoginApi loginApi, LoginApi.Callback cb) {
        super();
        owner = loginApi;
        callback = cb;
    }

    @Override
    public void onHandleResult(Object o, ChengYouLogin resList) {
        callback.onSuccess(resList);
    }

    @Override
    public void onHandleError(Object o, int code, String msg) {
        // 400 responses carry an ErrorResult body, and its client message is what the caller
        // receives. If that body cannot be parsed, the raw msg is sent, as it is for every other
        // status.
        if (code == 400) {
            try {
                ErrorResult result = ErrorResult.toJson(msg);
                callback.onFailed(result.getClient_message());
                // Stops the generic onFailed below from firing again for the same error.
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
