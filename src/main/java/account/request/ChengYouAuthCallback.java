/*
 * Parses a response body into a ChengYouAuthSave through its toJson factory and hands it to a
 * LoginApi.Callback; errors become one onFailed message, and completion is signalled through
 * onFinish.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouAuthSave;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class ChengYouAuthCallback extends OnNetworkCallBack<ChengYouAuthSave> {
    final LoginApi owner;

    final LoginApi.Callback listener;

    ChengYouAuthCallback(LoginApi 外部类, LoginApi.Callback listener) {
        this.owner = 外部类;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object what, ChengYouAuthSave result) {
        this.listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object what, int code, String message) {
        // On code 400 the message is read as ErrorResult JSON and only its client message is
        // forwarded; a parse failure prints the trace and falls through to forward the raw
        // message.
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
    public ChengYouAuthSave onResultParser(Object what, String content) throws ParseError {
        // A JSONException from toJson is rethrown as Volley's ParseError.
        try {
            return ChengYouAuthSave.toJson(content);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }
}
