/*
 * Releases the channel once AuthManager.delScrip resolves it; with no channel nothing happens and
 * no result is reported.
 */
package com.drarano.allnetlogin.sdk;

import com.drarano.allnetlogin.sdk.auth.AuthChannel;
import com.drarano.allnetlogin.sdk.auth.AuthChannelCallback;

final class DelScripCallback implements AuthChannelCallback {

    @Override
    public void onChannelReady(AuthChannel channel) {
        if (channel != null) {
            channel.release();
        }
    }
}
