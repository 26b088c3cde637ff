/*
 * Read-only accessors a game uses to query keys, channel ids, device id, IP, mode and SDK version.
 */
package com.ixraro.easy.sdk.platform.api;

/**
 * 游戏可读的配置项
 */
public interface ConfigInterface {

    String appKey();

    String appSecret();

    String channelId();

    String cmbiChannelId();

    String deviceId();

    String ip();

    int mode();

    String sdkVersion();
}
