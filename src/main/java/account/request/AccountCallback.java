/*
 * Adapts a request whose JSON reply becomes a ChengYouAccount to LoginApi.Callback. onResultParser
 * builds the bean and reports malformed JSON as a ParseError. The result, error and finish hooks
 * each pass straight through to the one stored callback.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouAccount;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class AccountCallback extends OnNetworkCallBack<ChengYouAccount> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    AccountCallback(LoginApi loginApi, LoginApi.Callback cb) {
        super();
        owner = loginApi;
        callback = cb;
    }

    @Override
    public void onHandleResult(Object o, ChengYouAccount chengYouAccount) {
        callback.onSuccess(chengYouAccount);
    }

    @Override
    public void onHandleError(Object o, int code, String msg) {
        // A 400 body is read as an ErrorResult so the caller gets its client message. If that JSON
        // fails, the stack trace is printed and control falls through to pass on the raw text.
        // Other codes do the same, so 500 with body "oops" gives onFailed("oops").
        if (code == 400) {
            try {
                ErrorResult result = ErrorResult.toJson(msg);
                callback.onFailed(result.getClient_message());
                // Returning here stops onFailed from running a second time with the raw body.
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
    public ChengYouAccount onResultParser(Object o, String s) throws ParseError {
        try {
            return ChengYouAccount.toJson(s);
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
