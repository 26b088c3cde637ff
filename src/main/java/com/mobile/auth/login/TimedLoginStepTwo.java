/*
 * A second RepeatingTask bound directly to a TimedLoginTask, which is unlike BaseLoginStepTwo; its
 * native onTick acts through owner.
 */
package com.mobile.auth.login;

import com.mobile.auth.thread.RepeatingTask;

class TimedLoginStepTwo
  extends RepeatingTask
{
  final TimedLoginTask owner;
  
  static
  {
    System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
  }
  
  TimedLoginStepTwo(TimedLoginTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public native void onTick();
}
