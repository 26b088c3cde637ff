/*
 * Runnable that calls the handler controller's logout when run.
 */
package com.ixraro.easy.sdk.platform.core;

class LogoutTask implements Runnable {
  final GameInterfaceHandler gameHandler;

  LogoutTask(GameInterfaceHandler gameHandler) {
    this.gameHandler = gameHandler;
  }

  @Override public void run() {
    gameHandler.controller.logout();
  }
}
