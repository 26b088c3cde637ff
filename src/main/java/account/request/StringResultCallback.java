/*
 * Passes a response string to a LoginApi.Callback's onSuccess; it defines no parser of its own, so
 * the result is whatever the OnNetworkCallBack base produces.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class StringResultCallback extends OnNetworkCallBack<String> {

    final LoginApi owner;

    final LoginApi.Callback listener;

    StringResultCallback(LoginApi 外部类, LoginApi.Callback listener) {
        this.owner = 外部类;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object what, String result) {
        this.listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object what, int code, String message) {
        // Code-400 messages are unwrapped to the ErrorResult client message; if that JSON parse
        // fails, the raw message is forwarded instead.
        if (code == 400) {
            try {
                ErrorResult errorResult = ErrorResult.toJson(message);
                this.listener.onFailed(errorResult.getClient_message());
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.listener.onFailed(message);
    }

    @Override
    public void onHandleFinish(Object what) {
        this.listener.onFinish();
    }

}
