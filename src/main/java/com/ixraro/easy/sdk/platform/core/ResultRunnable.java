/*
 * Posted by PlatformManager.callBack to deliver a JSON result on the main thread through the
 * manager's current callback.
 */
package com.ixraro.easy.sdk.platform.core;

class ResultRunnable implements Runnable {

  final String result;
  final PlatformManager manager;

  ResultRunnable(PlatformManager manager, String result) {
    this.manager = manager;
    this.result = result;
  }

  @Override public void run() {
    manager.callback.onResult(result);
  }
}
