/*
 * Supplies a singleton channel built on AllNetAuthClient whose one override reports the
 * CHANNEL_CM_ALL ID. getInstance2 returns the instance from a holder class.
 */
package com.drarano.allnetlogin.sdk.auth;

/**
 * 移动SDK渠道
 *
 */
public class CmAllChannel extends AllNetAuthClient {

    private CmAllChannel() {
    }


    public static CmAllChannel getInstance2() {
        return CmAllChannel.CmAllChannelHolder.instance;
    }

    //静态内部类单例
    private static  class CmAllChannelHolder {
        static CmAllChannel instance = new CmAllChannel();
    }

    @Override
    public int getChannelCode() {
        return ChannelType.CHANNEL_CM_ALL.channelId;
    }


}
