/*
 * Maps the numeric channel ids found in the channel config to enum constants. A static HashMap,
 * filled from values() when the class loads, lets fromChannelId find a constant in constant time,
 * and it returns null for any id not listed here.
 */
package com.drarano.allnetlogin.sdk.auth;

import java.util.HashMap;

public enum ChannelType {
    CHANNEL_BJ_CM(600001),
    CHANNEL_CM(600002),
    CHANNEL_ALI(600003),
    CHANNEL_CM_ALL(600004);

    private static final HashMap<Integer, ChannelType> channelsById = new HashMap<Integer, ChannelType>();
    public int channelId;

    static {
        for (ChannelType channelType : values())
            channelsById.put(channelType.channelId, channelType);
    }

    ChannelType(int channelId) {
        this.channelId = channelId;
    }


    public static ChannelType fromChannelId(int channelId) {
        return channelsById.get(Integer.valueOf(channelId));
    }


}
