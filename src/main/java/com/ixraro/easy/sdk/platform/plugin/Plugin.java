package com.ixraro.easy.sdk.platform.plugin;

/**
 * 标准的插件定义
 **/

public abstract class Plugin extends PluginAdapter {

    /**
     * 插件定义接口
     *
     * @param name 插件name
     * @param data 自定义参数
     */
    public abstract void invokePlugin(String name, String data);

}
