/*
 * Runnable that PermissionCallback posts from a worker thread so that initChannel runs on the main
 * thread with that callback.
 */
package com.ixraro.easy.sdk.platform.core;

class MainThreadInitTask implements Runnable {

  final PermissionCallback permissionCallback;

  MainThreadInitTask(PermissionCallback permissionCallback) {
    this.permissionCallback = permissionCallback;
  }

  @Override public void run() {
    permissionCallback.gameHandler.initChannel(permissionCallback.callback);
  }
}
