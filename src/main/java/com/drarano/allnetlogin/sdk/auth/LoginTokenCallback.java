/*
 * Turns a raw token result into the JSON reply the caller expects. A non-empty token is exchanged
 * through RequestUtil.getNewToken with this client's channel code and reported as success. An
 * empty token, unparseable JSON or a failed result is reported as a failure, carrying resultDesc
 * or else the raw text. The exception is the back-press result code, which clears busy and calls
 * onPageBackPressed instead of onResult.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.DraranoLoginCallback;
import com.drarano.allnetlogin.sdk.util.CommonUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;
import com.drarano.allnetlogin.sdk.util.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getLoginToken 的回调，处理 token 结果
 */
class LoginTokenCallback implements AnlCallback {

    final AllNetAuthClient owner;
    final Context context;
    final DraranoCallback callback;

    LoginTokenCallback(AllNetAuthClient owner, Context context, DraranoCallback callback){
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isSuccess, String result) {
        LogUtil.e(owner.tag, "getLoginToken onResult: isSuccess = " + isSuccess + " ,result："+result);

        if (isSuccess) {
            try {
                JSONObject json = new JSONObject(result);
                // optString returns an empty string when "token" is missing, which falls into the
                // failure branch below.
                String newToken = json.optString("token");
                if (!TextUtils.isEmpty(newToken)) {
                    newToken = RequestUtil.getNewToken(context, newToken, owner.getChannelCode(), "", "", "");
                    result = CommonUtil.buildResultJson(true,
                            context.getString(R.string.get_login_token_success), newToken);
                    callback.onResult(true, result);
                    // Returning here skips the shared failure report at the end of the method.
                    return;
                } else {
                    // 获取token信息为空
                    result = CommonUtil.buildResultJson(false,
                            context.getString(R.string.get_login_token_fail), result);
                }
            } catch (JSONException e) {
                LogUtil.e(owner.tag, "getLoginToken return new token exception: " + e.getMessage());
                result = CommonUtil.buildResultJson(false,
                        context.getString(R.string.get_login_token_fail), result);
            }
        } else {
            try {
                final JSONObject json = new JSONObject(result);
                String resultCode = json.optString("resultCode");
                // 点击页面返回回调  200020
                if (TextUtils.equals("200020", resultCode)) {
                    // The page-back case ends without any onResult call, so a caller that is not a
                    // DraranoLoginCallback hears nothing for it.
                    owner.busy = false;
                    if (callback instanceof DraranoLoginCallback){
                        ((DraranoLoginCallback)callback).onPageBackPressed();
                    }
                    return;
                }

                String resultDesc = json.optString("resultDesc");
                // If the failure JSON has no resultDesc, the whole raw result becomes the detail
                // text.
                if (TextUtils.isEmpty(resultDesc)) {
                    resultDesc = result;
                }
                result = CommonUtil.buildResultJson(false,
                        context.getString(R.string.get_login_token_fail), resultDesc);
            } catch (JSONException e) {
                LogUtil.e(owner.tag, "getLoginToken return failed result exception: " + e.getMessage());
                result = CommonUtil.buildResultJson(false,
                        context.getString(R.string.get_login_token_fail), result);
            }
        }
        // Reached by every path that did not return early, always with false.
        callback.onResult(false, result);
    }
}
