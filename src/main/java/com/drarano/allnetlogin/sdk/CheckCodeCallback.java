/*
 * Bridges AuthManager.getCheckCode to the resolved channel by running its loginAuth with the
 * caller's callback. A missing channel gets a CommonUtil.buildErrorJson failure made from the
 * check-code failure and no-channel messages.
 */
package com.drarano.allnetlogin.sdk;

import android.content.Context;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.auth.AuthChannel;
import com.drarano.allnetlogin.sdk.auth.AuthChannelCallback;
import com.drarano.allnetlogin.sdk.util.CommonUtil;

final class CheckCodeCallback implements AuthChannelCallback {

    final DraranoCallback callback;
    final Context context;

    CheckCodeCallback(DraranoCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onChannelReady(AuthChannel channel) {
        if (channel == null) {
            callback.onResult(false, CommonUtil.buildErrorJson(CommonUtil.CODE_FAIL, context.getString(R.string.get_check_code_token_fail), context.getString(R.string.no_available_channel)));
            return;
        }
        // Uses the context as given, not the application context that the token and access-code
        // paths pass on.
        channel.loginAuth(context, callback);
    }
}
