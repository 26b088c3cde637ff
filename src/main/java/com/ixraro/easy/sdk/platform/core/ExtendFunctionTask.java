/*
 * Runnable carrying one string, which it passes to the handler controller's extendFunction when
 * run.
 */
package com.ixraro.easy.sdk.platform.core;

class ExtendFunctionTask implements Runnable {
  final GameInterfaceHandler gameHandler;
  final String param;

  ExtendFunctionTask(GameInterfaceHandler gameHandler, String param) {
    this.gameHandler = gameHandler;
    this.param = param;
  }

  @Override public void run() {
    gameHandler.controller.extendFunction(this.param);
  }
}
