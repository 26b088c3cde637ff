/*
 * Turns a JSON reply into a ChengYouLogin bean and reports the outcome through LoginApi.Callback.
 * Success, failure and finish each map to one callback method. A parse failure becomes a Volley
 * ParseError instead of a result.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class ChengYouLoginHandler extends OnNetworkCallBack<ChengYouLogin> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    ChengYouLoginHandler(LoginApi loginApi, LoginApi.Callback cb) {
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
        // For 400, the body's ErrorResult client message is shown instead of raw JSON. A body that
        // is not valid ErrorResult JSON prints its trace and drops to the generic path below.
        if (code == 400) {
            try {
                ErrorResult result = ErrorResult.toJson(msg);
                callback.onFailed(result.getClient_message());
                // This return keeps the generic onFailed below from also firing.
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
