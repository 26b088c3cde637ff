/*
 * Receives the channel chosen for the current operator, or null when none could be obtained.
 */
package com.drarano.allnetlogin.sdk.auth;

public interface AuthChannelCallback {

    void onChannelReady(AuthChannel channel);
}
