/*
 * A RepeatingTask whose native onTick acts for the TimedLoginTask kept in owner.
 */
package com.mobile.auth.login;

import com.mobile.auth.thread.RepeatingTask;

class TimedLoginStepOne
  extends RepeatingTask
{
  final TimedLoginTask owner;
  
  static
  {
    System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
  }
  
  TimedLoginStepOne(TimedLoginTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public native void onTick();
}
