/*
 * Hands the parsed IxraRoLogin to a LoginApi.Callback's onSuccess and forwards finish to onFinish;
 * malformed success bodies surface as Volley's ParseError instead of reaching the listener.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.IxraRoLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

/**
 * Parses a IxraRoLogin response and unwraps the client message from 400 errors.
 */
class IxraRoLoginCallback extends OnNetworkCallBack<IxraRoLogin> {
    final LoginApi owner;

    final LoginApi.Callback listener;

    IxraRoLoginCallback(LoginApi 外部类, LoginApi.Callback listener) {
        this.owner = 外部类;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object what, IxraRoLogin result) {
        this.listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object what, int code, String message) {
        // If a code-400 message is not valid ErrorResult JSON, the trace is printed and control
        // falls through, so onFailed still runs once with the raw message.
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

    @Override
    public IxraRoLogin onResultParser(Object what, String content) throws ParseError {
        try {
            // A JSONException thrown here is turned into ParseError below.
            return IxraRoLogin.toJson(content);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }
}
