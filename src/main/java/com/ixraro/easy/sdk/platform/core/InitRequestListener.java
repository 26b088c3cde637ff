/*
 * Handles the string reply to the init request. A reply of exactly "true" turns the saved CMBI
 * switch on and calls the CMBI sdkInterface with "initSDK". Any other reply saves the switch as
 * off.
 */
package com.ixraro.easy.sdk.platform.core;

import com.ixraro.easy.sdk.platform.cmbi.CmbiHelper;
import com.ixraro.easy.sdk.platform.network.listener.OnRequestListener;

class InitRequestListener implements OnRequestListener<String> {
  final GameInterfaceHandler gameHandler;

  InitRequestListener(GameInterfaceHandler gameHandler) {
    this.gameHandler = gameHandler;
  }

  @Override
  public void onSuccess(String content) {
    if (content.equals("true")) {
      CmbiHelper.saveMbiSwitch(gameHandler.application, true);
      gameHandler.controller.getCmbiImp().sdkInterface("initSDK", "");
    } else {
      CmbiHelper.saveMbiSwitch(gameHandler.application, false);
    }
  }

  /**
   * A failed request leaves the saved switch as it was.
   */
  @Override
  public void onFailed(String msg) {
  }

  @Override
  public void onFinish() {

  }

}
