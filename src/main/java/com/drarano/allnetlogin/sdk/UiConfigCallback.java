/*
 * Applies the configuration given to AuthManager.setAuthUiConfig once a channel resolves, by
 * storing it in AuthManager and passing it to the channel.
 */
package com.drarano.allnetlogin.sdk;

import android.content.Context;

import com.drarano.allnetlogin.sdk.auth.AuthChannel;
import com.drarano.allnetlogin.sdk.auth.AuthChannelCallback;
import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;

final class UiConfigCallback implements AuthChannelCallback {

    final AuthUiConfig config;
    final Context context;

    UiConfigCallback(AuthUiConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void onChannelReady(AuthChannel channel) {
        if (channel == null) {
            return;
        }
        // The config is stored only when a channel exists, so with none getAuthUiConfig keeps
        // returning the earlier value.
        AuthManager.mAuthUiConfig = config;
        channel.setUiConfig(context, config);
    }
}
