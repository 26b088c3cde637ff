/*
 * Runnable holding a verification outcome, which it passes to the handler controller's tokenVerify
 * when run.
 */
package com.ixraro.easy.sdk.platform.core;

class TokenVerifyTask implements Runnable {
  final GameInterfaceHandler gameHandler;
  final boolean success;

  TokenVerifyTask(GameInterfaceHandler gameHandler, boolean success) {
    this.gameHandler = gameHandler;
    this.success = success;
  }

  @Override public void run() {
    gameHandler.controller.tokenVerify(this.success);
  }
}
