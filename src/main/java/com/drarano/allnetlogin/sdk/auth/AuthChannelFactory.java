/*
 * Maps a numeric channel id to the shared singleton of the matching AuthChannel implementation,
 * and returns null for ids it does not know.
 */
package com.drarano.allnetlogin.sdk.auth;

public class AuthChannelFactory {

    /**
     * Starts as the Ali channel id, and since it is public, static and mutable, other code can
     * reassign it.
     */
    public static int defaultChannel = ChannelType.CHANNEL_ALI.channelId;

    public static AuthChannel createChannel(int channelId) {
        ChannelType channelType = ChannelType.fromChannelId(channelId);
        if (channelType == null) {
            return null;
        }

        AuthChannel authChannel = null;
        // Each case returns a process-wide instance, so repeated calls with one id share the same
        // channel state.
        switch (channelType) {
            case CHANNEL_ALI:
                authChannel = AliChannel.getInstance();
                break;
            case CHANNEL_CM:
                authChannel = CmAuthHelper.getInstance();
                break;
            case CHANNEL_BJ_CM:
                authChannel = AllNetAuthClient.getInstance();
                break;
            case CHANNEL_CM_ALL:
                authChannel = CmAllChannel.getInstance2();
                break;
        }
        return authChannel;
    }

}
