/*
 * Handles the server response to a WeChat login: it parses the user data and reports success or
 * failure to the WeChatLogin singleton. It also shows a toast when the server supplies error text.
 * onResultParser feeds onHandleResult, and onHandleFinish does nothing.
 */
package account.request;

import android.content.Context;
import android.widget.Toast;

import app.account.core.AccountLogger;
import app.account.core.ResourceUtil;
import app.account.core.WeChatLogin;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.WXLoginResult;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录回调
 */
class WxLoginCallback extends OnNetworkCallBack<WXLoginResult> {

    final LoginApi owner;
    final Context context;

    WxLoginCallback(LoginApi owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onHandleResult(Object tag, WXLoginResult result) {
        WeChatLogin.getInstance().loginSuccess(result.getUid(),
                result.getToken(), result.getNickName());
    }

    @Override
    public void onHandleError(Object tag, int statusCode,
                                 String responseBody) {
        AccountLogger.log("微信登录失败,错误码:" + statusCode + ",错误信息:"
                + responseBody);
        // On a 400 the server's client message is shown as a short toast. If that message cannot
        // be parsed, only the stack trace is printed.
        if (statusCode == 400) {
            try {
                ErrorResult errorResult = ErrorResult.toJson(responseBody);
                Toast.makeText(context, errorResult.getClient_message(),
                        Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs for every error status, after any toast, so WeChatLogin always learns of the
        // failure, with the localized generic login-failed text.
        WeChatLogin.getInstance().loginFail(
                context.getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_fail")));
    }

    @Override
    public void onHandleFinish(Object tag) {
    }

    @Override
    public WXLoginResult onResultParser(Object tag, String responseBody)
            throws JSONException {
        JSONObject json = new JSONObject(responseBody);
        // The keys uid, token, sex, openid and nickname are all required, and a missing one throws
        // JSONException.
        String uid = json.getString("uid");
        String token = json.getString("token");
        String sex = json.getString("sex");
        // The sex field is mapped to a display label: "1" gives one label, and any other value,
        // including "0", gives the other.
        sex = "1".equals(sex) ? "男" : "女";
        String openid = json.getString("openid");
        String nickname = json.getString("nickname");
        WXLoginResult result = new WXLoginResult(uid, token, openid, nickname,
                sex);
        return result;
    }

}
