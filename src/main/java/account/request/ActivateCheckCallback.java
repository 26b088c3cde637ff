/*
 * Checks activation by the outcome rather than the body: a successful response reports false to
 * the listener, while a code-400 error whose error_code is 21016 reports true.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class ActivateCheckCallback extends OnNetworkCallBack<String> {

    final LoginApi owner;

    final LoginApi.Callback listener;

    ActivateCheckCallback(LoginApi 外部类, LoginApi.Callback listener) {
        this.owner = 外部类;
        this.listener = listener;
    }

    /**
     * The body is kept unparsed, because onHandleResult ignores it.
     */
    @Override
    public String onResultParser(Object what, String content) {
        return content;
    }

    @Override
    public void onHandleResult(Object what, String result) {
        this.listener.onSuccess(false);
    }

    @Override
    public void onHandleError(Object what, int code, String message) {
        if (code == 400) {
            try {
                ErrorResult errorResult = ErrorResult.toJson(message);
                // Any other 400 error code passes the client message; a message that is not valid
                // ErrorResult JSON falls through to the raw-message call below.
                if (21016 == errorResult.getError_code()) {
                    this.listener.onSuccess(true); // 错误码21016按成功回调
                    return;
                } else {
                    this.listener.onFailed(errorResult.getClient_message());
                    return;
                }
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
