/*
 * Serves AuthManager.getLoginToken by calling the resolved channel's getCheckCode with the
 * application context. The caller's callback is passed straight through, so the channel reports
 * the result. With no channel it reports a JSON failure built from the token-failure and
 * no-channel messages.
 */
package com.drarano.allnetlogin.sdk;

import android.content.Context;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.auth.AuthChannel;
import com.drarano.allnetlogin.sdk.auth.AuthChannelCallback;
import com.drarano.allnetlogin.sdk.util.CommonUtil;

final class TokenCallback implements AuthChannelCallback {

    final DraranoCallback callback;
    final Context context;

    TokenCallback(DraranoCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onChannelReady(AuthChannel channel) {
        if (channel == null) {
            callback.onResult(false, CommonUtil.buildErrorJson(CommonUtil.CODE_FAIL, context.getString(R.string.get_login_token_fail), context.getString(R.string.no_available_channel)));
            return;
        }
        channel.getCheckCode(context.getApplicationContext(), callback);
    }
}
