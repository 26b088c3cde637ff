/*
 * Runnable that calls the handler controller's login when run.
 */
package com.ixraro.easy.sdk.platform.core;

class LoginTask implements Runnable {
  final GameInterfaceHandler gameHandler;

  LoginTask(GameInterfaceHandler gameHandler) {
    this.gameHandler = gameHandler;
  }

  @Override public void run() {
    gameHandler.controller.login();
  }
}
