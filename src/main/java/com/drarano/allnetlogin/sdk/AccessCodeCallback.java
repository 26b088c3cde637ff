/*
 * Receives the channel that AuthManager.getLoginAccessCode resolves asynchronously and has it
 * request a login token with the application context and the caller's callback. With no channel it
 * reports the failure itself as two resource strings joined together, not as JSON.
 */
package com.drarano.allnetlogin.sdk;

import android.content.Context;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.auth.AuthChannel;
import com.drarano.allnetlogin.sdk.auth.AuthChannelCallback;

final class AccessCodeCallback implements AuthChannelCallback {

    final DraranoCallback callback;
    final Context context;

    AccessCodeCallback(DraranoCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onChannelReady(AuthChannel channel) {
        if (channel == null) {
            callback.onResult(false, context.getString(R.string.get_login_access_code_fail) + context.getString(R.string.no_available_channel));
            return;
        }
        channel.requestLoginToken(context.getApplicationContext(), callback);
    }
}
