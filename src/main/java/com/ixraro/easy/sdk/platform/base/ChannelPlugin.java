/*
 * Adds an init hook and a PlatformManager reference to BasePlugin; getCallback returns null until
 * setChannel has been called.
 */
package com.ixraro.easy.sdk.platform.base;

import com.ixraro.easy.sdk.platform.core.PlatformManager;

/**
 * 渠道插件：init() 初始化渠道 SDK，结果经 getCallback()（PlatformManager）回给游戏
 */
public class ChannelPlugin extends BasePlugin {

    private PlatformManager callback;

    public void init() {
    }

    public PlatformManager getCallback() {
        return callback;
    }

    public void setChannel(PlatformManager callback) {
        this.callback = callback;
    }
}
