/*
 * Handles a request whose reply becomes an IxraRoLogin bean, passing success, failure and finish
 * on to LoginApi.Callback. Bad JSON in the body is reported to the network layer as a ParseError
 * rather than as a result.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.IxraRoLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

/**
 * Same shape as the ChengYouLogin callbacks, but it parses into the IxraRoLogin bean instead.
 */
class IxraRoTokenLoginCallback extends OnNetworkCallBack<IxraRoLogin> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    IxraRoTokenLoginCallback(LoginApi loginApi, LoginApi.Callback cb) {
        super();
        owner = loginApi;
        callback = cb;
    }

    @Override
    public void onHandleResult(Object o, IxraRoLogin resList) {
        callback.onSuccess(resList);
    }

    @Override
    public void onHandleError(Object o, int code, String msg) {
        // For status 400 the body is expected to be ErrorResult JSON, and its client message is
        // what the caller sees. If that parse throws, the trace is printed and the raw body is
        // sent, as it is for other codes.
        if (code == 400) {
            try {
                ErrorResult result = ErrorResult.toJson(msg);
                callback.onFailed(result.getClient_message());
                // The return keeps the fallback onFailed from running after the client message has
                // been reported.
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
    public IxraRoLogin onResultParser(Object o, String s) throws ParseError {
        try {
            return IxraRoLogin.toJson(s);
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
