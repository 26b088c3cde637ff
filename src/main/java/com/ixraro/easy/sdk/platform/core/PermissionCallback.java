/*
 * Continues SDK init once permissions are granted. It fills in the device id, starts the network
 * layer, refreshes the IP, initialises the controller, and finally calls initChannel on the main
 * thread. Without a config it reports init failure through PlatformManager instead.
 */
package com.ixraro.easy.sdk.platform.core;

import com.ixraro.easy.sdk.platform.api.OnResultCallback;
import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;
import com.ixraro.easy.sdk.platform.http.PlatformNetwork;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.SystemUtils;

class PermissionCallback implements PermissionsInterface {

  final GameInterfaceHandler gameHandler;
  final OnResultCallback callback;

  PermissionCallback(GameInterfaceHandler gameHandler, OnResultCallback callback) {
    this.gameHandler = gameHandler;
    this.callback = callback;
  }

  @Override public void onSuccessResult() {
    PlatformLog.dd("initSDK() -> Permissions Success");
    if (gameHandler.config != null) {
      // The device id is stored on the config before network init and controller init, and both of
      // those receive that config.
      String deviceId = SystemUtils.getLocalDeviceId(gameHandler.controller.getActivity(),
          gameHandler.config.getParam().getAppKey());
      gameHandler.config.setDeviceId(deviceId);
      PlatformNetwork.getInstance().init(gameHandler.application, gameHandler.config);
      gameHandler.config.attemptUpdateIp();
      gameHandler.controller.init(gameHandler.application, gameHandler.config, gameHandler.gameInfo);
      long id = Thread.currentThread().getId();
      // Thread id 1 is taken as the main thread, as the log text says. On any other thread the
      // work is posted as a MainThreadInitTask.
      if (id != 1) {
        PlatformLog.d("initSDK(),this is work thread,post to main thread");
        gameHandler.post(new MainThreadInitTask(this));
      } else {
        gameHandler.initChannel(callback);
      }
    } else {
      PlatformLog.ee("initSDK() -> config null");
      PlatformManager.getInstance()
          .init(gameHandler.application, gameHandler.config, gameHandler.gameInfo, callback)
          .onInitFailed();
    }
  }

}
