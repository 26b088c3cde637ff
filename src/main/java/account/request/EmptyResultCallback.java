/*
 * Sends a request whose outcome is reported only through failure and finish: the parser discards
 * the body and onHandleResult does nothing, so a success never calls onSuccess.
 */
package account.request;

import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

class EmptyResultCallback extends OnNetworkCallBack<Object> {

    final LoginApi owner;

    final LoginApi.Callback listener;

    EmptyResultCallback(LoginApi 外部类, LoginApi.Callback listener) {
        this.owner = 外部类;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object what, Object result) {

    }

    @Override
    public void onHandleError(Object what, int code, String message) {
        // The raw message is forwarded with no 400 unwrapping, then onFinish follows.
        this.listener.onFailed(message);
        this.listener.onFinish();
    }

    @Override
    public void onHandleFinish(Object what) {
        this.listener.onFinish();
    }

    @Override
    public String onResultParser(Object what, String content) {
        return null;
    }

}
