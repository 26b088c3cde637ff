/*
 * Handles the AnlCallback result of a login-token request and reports it through the callback
 * stored on the AllNetAuthClient, not one held by this class. A non-empty token is wrapped with
 * ParamUtil.buildToken and the client's channel code. Other outcomes become failure results built
 * from resultDesc or the raw result. A failure whose resultCode is 200020 instead calls
 * onPageBackPressed when the callback is a DraranoLoginCallback and sends no result. Afterwards
 * the client's callback is set to null and busy is cleared.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.DraranoLoginCallback;
import com.drarano.allnetlogin.sdk.util.LogUtil;
import com.drarano.allnetlogin.sdk.util.ParamUtil;
import com.drarano.allnetlogin.sdk.util.ResultUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
    获取融合认证登录TOKEN回调。
 */

class OperatorLoginTokenCallback implements AnlCallback {
    final AllNetAuthClient client;
    final Context context;

    OperatorLoginTokenCallback(AllNetAuthClient client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void onResult(boolean isSuccess, String result) {
        LogUtil.e(client.tag, "getLoginToken onResult: isSuccess = " + isSuccess + " ,result：" + result);
        // With no stored callback the method returns at once, leaving client.busy as it was.
        if (client.callback == null) {
            LogUtil.e(client.tag, "mLoginTokenCallback is null");
            return;
        }

        if (isSuccess) {
            try {
                // Unlike the check-code path, JSON is parsed separately in each branch, so a
                // malformed success body is reported as a failure carrying the raw result.
                JSONObject dataJson = new JSONObject(result);
                String token = dataJson.optString("token");
                if (!TextUtils.isEmpty(token)) {
                    String wrappedToken = ParamUtil.buildToken(context, token, client.getChannelCode(), "", "", "");
                    String resultData = ResultUtil.buildResult(true, context.getString(R.string.get_login_token_success), wrappedToken);
                    client.callback.onResult(true, resultData);
                } else {
                    String resultData = ResultUtil.buildResult(false, context.getString(R.string.get_login_token_fail), result);
                    client.callback.onResult(false, resultData);
                }
            } catch (JSONException e) {
                LogUtil.e(client.tag, "getLoginToken return new token exception: " + e.getMessage());
                String resultData = ResultUtil.buildResult(false, context.getString(R.string.get_login_token_fail), result);
                client.callback.onResult(false, resultData);
            }
        } else {
            try {
                JSONObject dataJson = new JSONObject(result);
                String errorCode = dataJson.optString("resultCode");
                //返回码200020：通知界面回退
                if (TextUtils.equals("200020", errorCode)) {
                    // busy is cleared here, before the back-press hook runs, and again at the end.
                    client.busy = false;
                    // If the stored callback is not a DraranoLoginCallback, a 200020 result
                    // reaches no one, and the cleanup below still discards the callback.
                    if (client.callback != null && client.callback instanceof DraranoLoginCallback) {
                        ((DraranoLoginCallback) client.callback).onPageBackPressed();
                    }
                } else {
                    String desc = dataJson.optString("resultDesc");
                    if (TextUtils.isEmpty(desc)) {
                        desc = result;
                    }
                    String resultData = ResultUtil.buildResult(false, context.getString(R.string.get_login_token_fail), desc);
                    client.callback.onResult(false, resultData);
                }
            } catch (JSONException e) {
                LogUtil.e(client.tag, "getNonCmLoginToken,getLoginToken return failed result exception: " + e.getMessage());
                String resultData = ResultUtil.buildResult(false, context.getString(R.string.get_login_token_fail), result);
                client.callback.onResult(false, resultData);
            }
        }
        // Clearing the reference after delivery means a second result for the same request hits
        // the null check above and is ignored.
        client.callback = null;
        client.busy = false;
    }
}
