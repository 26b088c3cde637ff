/*
 * A RepeatingTask holding a LoginTask2 with a delay, a period and a count fixed at construction.
 * Its native onTick reads these final fields.
 */
package com.mobile.auth.login;

import com.mobile.auth.thread.RepeatingTask;

class LoginTimerTask
        extends RepeatingTask
{
  final LoginTask2 owner;
  
  final long delayMs;
  
  final long periodMs;
  
  final int count;
  
  static
  {
    System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
  }
  
  LoginTimerTask(LoginTask2 owner, long delayMs, long periodMs, int count)
  {
    this.owner = owner;
    this.delayMs = delayMs;
    this.periodMs = periodMs;
    this.count = count;
  }
  
  @Override
  public native void onTick();
}
