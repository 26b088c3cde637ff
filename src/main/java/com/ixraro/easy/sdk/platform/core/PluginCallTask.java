/*
 * Runnable that, when run, asks the plugin-package PluginManager singleton to invoke the plugin
 * with the given id, passing action and payload unchanged.
 */
package com.ixraro.easy.sdk.platform.core;

class PluginCallTask implements Runnable {

  final GameInterfaceHandler gameHandler;
  final String pluginId;
  final String action;
  final String payload;

  PluginCallTask(GameInterfaceHandler gameHandler, String pluginId, String action, String payload) {
    this.gameHandler = gameHandler;
    this.pluginId = pluginId;
    this.action = action;
    this.payload = payload;
  }

  @Override public void run() {
    com.ixraro.easy.sdk.platform.plugin.PluginManager.getInstance()
        .invokePluginById(this.pluginId, this.action, this.payload);
  }
}
