/*
 * Turns the gateway SDK's token result for a check-code request into a JSON result for a
 * DraranoCallback. On success, the SDK's raw token is exchanged through RequestUtil for the app's
 * own token, and that token is reported. On failure, the raw SDK payload is passed on. Either path
 * clears the channel's loginInProgress flag after the callback has run, so the channel can take
 * the next request.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.util.CommonUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;
import com.drarano.allnetlogin.sdk.util.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AliCheckCodeListener implements TokenResultListener {

    final AliChannel channel;
    final DraranoCallback callback;
    final Context context;

    AliCheckCodeListener(AliChannel channel, Context context, DraranoCallback callback) {
        this.channel = channel;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onTokenFailed(String s) {
        String response = CommonUtil.buildResultJson(false, context.getString(R.string.get_check_code_token_fail), s);
        callback.onResult(false, response);
        channel.loginInProgress = false;
    }

    @Override
    public void onTokenSuccess(String s) {
        LogUtil.i("ALiAuthHelper", "getCheckCode onTokenSuccess: " + s);
        try {
            // A payload without a "token" key makes optString return an empty string, so it goes
            // to the failure branch below instead of throwing.
            String accessToken = new JSONObject(s).optString("token");
            if (!TextUtils.isEmpty(accessToken)) {
                // The exchange runs on the thread that delivered this callback, and its string is
                // used as the data of the success JSON as returned.
                String newToken = RequestUtil.getNewToken(context, accessToken, ChannelType.CHANNEL_ALI.channelId, "", "", "");
                String response = CommonUtil.buildResultJson(true,
                        context.getString(R.string.get_check_code_token_success), newToken);
                callback.onResult(true, response);
            } else {
                String response = CommonUtil.buildResultJson(false,
                        context.getString(R.string.get_check_code_token_fail), s);
                callback.onResult(false, response);
            }
        } catch (JSONException e) {
            LogUtil.e("ALiAuthHelper", "ali getCheckCode onTokenSuccess exception: " + e.getMessage());
            String response = CommonUtil.buildResultJson(false, context.getString(R.string.get_check_code_token_fail), s);
            callback.onResult(false, response);
        }

        // This runs after every branch, including a JSON parse failure, so the flag is cleared
        // only once the callback has returned.
        channel.loginInProgress = false;

    }
}
