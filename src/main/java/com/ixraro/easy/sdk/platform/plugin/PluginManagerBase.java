package com.ixraro.easy.sdk.platform.plugin;

/**
 * plugin管理父类
 **/
public abstract class PluginManagerBase {
}
