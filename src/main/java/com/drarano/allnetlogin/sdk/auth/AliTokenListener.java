/*
 * Handles the number-auth SDK's login-token result. The token is parsed from the JSON, exchanged
 * through RequestUtil.getNewToken for the Ali channel, and reported as a
 * CommonUtil.buildResultJson string. Both paths clear AliChannel's loginInProgress after the
 * callback.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.util.CommonUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;
import com.drarano.allnetlogin.sdk.util.RequestUtil;
import com.mobile.auth.gatewayauth.TokenResultListener;

import org.json.JSONObject;

/**
 * 一键登录 token 结果：换成新 token 交给调用方，并清除登录中标志
 */
class AliTokenListener implements TokenResultListener {

    final AliChannel channel;
    final Context context;
    final DraranoCallback callback;

    AliTokenListener(AliChannel channel, Context context, DraranoCallback callback) {
        this.channel = channel;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onTokenSuccess(String s) {
        LogUtil.i("ALiAuthHelper", "getLoginToken onTokenSuccess: " + s);
        String token = "";
        try {
            // optString gives "" for a missing key, and a parse failure leaves token as "", so
            // both cases route to onTokenFailed with the raw string.
            token = new JSONObject(s).optString("token");
        } catch (Exception e) {
            LogUtil.e("ALiAuthHelper", "getLoginToken onTokenSuccess exception: " + e.getMessage());
        }
        if (TextUtils.isEmpty(token)) {
            onTokenFailed(s);
            return;
        }
        // The exchanged token, not the SDK one, goes into the result's token field.
        String newToken = RequestUtil.getNewToken(context, token, ChannelType.CHANNEL_ALI.channelId, "", "", "");
        callback.onResult(true, CommonUtil.buildResultJson(true, context.getString(R.string.get_login_token_success), newToken));
        channel.loginInProgress = false;
    }

    @Override
    public void onTokenFailed(String s) {
        callback.onResult(false, CommonUtil.buildResultJson(false, context.getString(R.string.get_login_token_fail), s));
        channel.loginInProgress = false;
    }
}
