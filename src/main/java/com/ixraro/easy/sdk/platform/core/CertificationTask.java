/*
 * Runnable that asks the handler's controller for certification info when run.
 */
package com.ixraro.easy.sdk.platform.core;

class CertificationTask implements Runnable {
  final GameInterfaceHandler gameHandler;

  CertificationTask(GameInterfaceHandler gameHandler) {
    this.gameHandler = gameHandler;
  }

  @Override public void run() {
    gameHandler.controller.certificationInfo();
  }
}
