/*
 * Runnable holding one RoleData, which it passes to the handler controller's submitRoleData when
 * run.
 */
package com.ixraro.easy.sdk.platform.core;

import com.ixraro.easy.sdk.platform.bean.RoleData;

class RoleDataTask implements Runnable {
  final GameInterfaceHandler gameHandler;
  final RoleData data;

  RoleDataTask(GameInterfaceHandler gameHandler, RoleData data) {
    this.gameHandler = gameHandler;
    this.data = data;
  }

  @Override public void run() {
    gameHandler.controller.submitRoleData(this.data);
  }
}
