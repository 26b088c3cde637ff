/*
 * Reads an activation-status response into a Boolean for a LoginApi.Callback, reporting true only
 * when the JSON field "activate_status" equals -1, and routes errors to onFailed as a single
 * message.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ActivateStatusCallback extends OnNetworkCallBack<Boolean> {

    final LoginApi owner;

    final LoginApi.Callback listener;

    ActivateStatusCallback(LoginApi 外部类, LoginApi.Callback listener) {
        this.owner = 外部类;
        this.listener = listener;
    }

    /**
     * Example: {"activate_status":-1} gives true, while 0 or 1 gives false; unparseable JSON or a
     * missing field throws ParseError.
     */
    @Override
    public Boolean onResultParser(Object what, String content) throws ParseError {
        try {
            JSONObject result = new JSONObject(content);
            int activate_status = result.getInt("activate_status");
            return (activate_status == -1);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    @Override
    public void onHandleResult(Object what, Boolean result) {
        this.listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object what, int code, String message) {
        // For code 400 the client message from the ErrorResult body is preferred; if that body is
        // not valid JSON, the raw message is used.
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
