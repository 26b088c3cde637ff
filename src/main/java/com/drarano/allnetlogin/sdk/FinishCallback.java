/*
 * Handles AuthManager.finishAuthActivity by calling prepare on the resolved channel with the
 * stored context. A null channel is ignored silently, so the caller gets no sign that nothing was
 * done.
 */
package com.drarano.allnetlogin.sdk;

import android.content.Context;

import com.drarano.allnetlogin.sdk.auth.AuthChannel;
import com.drarano.allnetlogin.sdk.auth.AuthChannelCallback;

final class FinishCallback implements AuthChannelCallback {

    final Context context;

    FinishCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onChannelReady(AuthChannel channel) {
        if (channel == null) {
            return;
        }
        channel.prepare(context);
    }
}
