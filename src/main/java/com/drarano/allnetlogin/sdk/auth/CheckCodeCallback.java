/*
 * Turns the AnlCallback result of a check-code request into the SDK result format and passes it to
 * the DraranoCallback given at construction. On success, a non-empty checkCode is wrapped by
 * ParamUtil.buildToken with the client's channel code. An empty code, a reported failure or
 * unparsable JSON all become a failure result. client.busy is cleared at the end of each path that
 * completes normally.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.util.LogUtil;
import com.drarano.allnetlogin.sdk.util.ParamUtil;
import com.drarano.allnetlogin.sdk.util.ResultUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
    获取融合认证校验码回调。
 */

class CheckCodeCallback implements AnlCallback {
    final AllNetAuthClient client;
    final Context context;
    final DraranoCallback callback;

    CheckCodeCallback(AllNetAuthClient client, Context context, DraranoCallback callback) {
        this.client = client;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isSuccess, String result) {
        LogUtil.e(client.tag, "getCheckCode onResult: isSuccess = " + isSuccess + " ,result：" + result);

        try {
            // The result is parsed before isSuccess is checked, so a non-JSON failure also goes to
            // the catch and is reported with the raw result.
            JSONObject dataJson = new JSONObject(result);
            if (isSuccess) {
                String checkCode = dataJson.optString("checkCode");
                if (!TextUtils.isEmpty(checkCode)) {
                    String wrappedToken = ParamUtil.buildToken(context, checkCode, client.getChannelCode(), "", "", "");
                    String resultData = ResultUtil.buildResult(true, context.getString(R.string.get_check_code_token_success), wrappedToken);
                    callback.onResult(true, resultData);
                } else {
                    String resultData = ResultUtil.buildResult(false, context.getString(R.string.get_check_code_token_fail), result);
                    callback.onResult(false, resultData);
                }
            } else {
                // The failure description prefers resultDesc and falls back to the raw result
                // string when that field is absent or empty.
                String desc = dataJson.optString("resultDesc");
                if (TextUtils.isEmpty(desc)) {
                    desc = result;
                }
                String resultData = ResultUtil.buildResult(false, context.getString(R.string.get_check_code_token_fail), desc);
                callback.onResult(false, resultData);
            }
        } catch (JSONException e) {
            LogUtil.e(client.tag, "getLoginToken return new token exception: " + e.getMessage());
            String resultData = ResultUtil.buildResult(false, context.getString(R.string.get_check_code_token_fail), result);
            callback.onResult(false, resultData);
        }
        // Runs after the callback, so code reacting inside callback.onResult still sees the client
        // as busy.
        client.busy = false;
    }
}
