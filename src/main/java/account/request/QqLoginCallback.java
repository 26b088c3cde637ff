/*
 * Handles a reply to a QQ sign-in request by parsing it into a QQLoginResult and reporting success
 * or failure to a FragmentHandleAble. The action string decides whether handleLoginResult or
 * handleSwitchUser is called, and any other value leads to no handler call. Messages shown come
 * from string resources looked up through context. Unlike the other callbacks here, this one uses
 * no LoginApi.Callback, and its finish hook does nothing.
 */
package account.request;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.account.core.AccountLogger;
import app.account.core.ResourceUtil;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.QQLoginResult;
import com.ixraro.mgp.sdk.mbi.account.ui.FragmentHandleAble;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginCallback extends OnNetworkCallBack<QQLoginResult> {

    final LoginApi owner;
    final String action;
    final FragmentHandleAble handler;
    final Context context;
    final boolean finishOnError;

    QqLoginCallback(LoginApi loginApi, String actionName, FragmentHandleAble fragmentHandler, Context ctx, boolean finish) {
        super();

        owner = loginApi;
        action = actionName;
        handler = fragmentHandler;
        context = ctx;
        finishOnError = finish;
    }

    @Override
    public void onHandleResult(Object o, QQLoginResult qqLoginResult) {
        // On success the handler gets the uid and token, a display name made by prefixing the
        // nickname, e.g. "Ann" becomes "TYPE:QAnn", and the type tag "q".
        if ("login".equals(action)) {
            this.handler.handleLoginResult(true, this.context.getString(ResourceUtil.getStringResId("mgp_sdk_2_0_toast_login_success")), qqLoginResult.getUid(), qqLoginResult.getToken(), "TYPE:Q" + qqLoginResult.getNickName(), "q");
            return;
        } else if ("switch".equals(action)) {
            this.handler.handleSwitchUser(true, this.context.getString(ResourceUtil.getStringResId("mgp_sdk_2_0_toast_login_success")), qqLoginResult.getUid(), qqLoginResult.getToken(), "TYPE:Q" + qqLoginResult.getNickName(), "q");
        }
    }

    @Override
    public void onHandleError(Object o, int code, String msg) {

        AccountLogger.log("QQ登录失败,错误码:" + code + ",错误信息:" + msg);

        // When this flag is set, context must be an Activity or the cast throws. The screen is
        // closed before the toast and the handler run.
        if (finishOnError) {
            ((Activity) this.context).finish();
        }

        // A 400 body is shown as a toast of its ErrorResult client message. If parsing fails, only
        // the stack trace is printed and no toast appears.
        if (code == 400) {
            try {
                ErrorResult result = ErrorResult.toJson(msg);
                Toast.makeText(this.context, result.getClient_message(), Toast.LENGTH_SHORT).show();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // Failure is reported through the same handler as success, with null uid, token and name,
        // and with the failure string resource.
        if ("login".equals(action)) {
            this.handler.handleLoginResult(false, this.context.getString(ResourceUtil.getStringResId("mgp_sdk_2_0_toast_login_fail")), null, null, null, "q");
        } else if ("switch".equals(action)) {
            this.handler.handleSwitchUser(false, this.context.getString(ResourceUtil.getStringResId("mgp_sdk_2_0_toast_login_fail")), null, null, null, "q");
        }
    }

    @Override
    public void onHandleFinish(Object o) {

    }

    @Override
    public QQLoginResult onResultParser(Object o, String s) throws JSONException {

        JSONObject object = new JSONObject(s);

        // getString throws JSONException if uid, token, openid or nickname is missing. The
        // exception is not converted to ParseError as it is in the other parsers.
        return new QQLoginResult(object.getString("uid"), object.getString("token"), object.getString("openid"), object.getString("nickname"));
    }
}
