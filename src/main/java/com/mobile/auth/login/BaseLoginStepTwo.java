/*
 * A RepeatingTask chained from a BaseLoginStepOne rather than from a login task; its native onTick
 * reaches upward through owner.
 */
package com.mobile.auth.login;

import com.mobile.auth.thread.RepeatingTask;

class BaseLoginStepTwo
  extends RepeatingTask
{
  final BaseLoginStepOne owner;
  
  static
  {
    System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
  }
  
  BaseLoginStepTwo(BaseLoginStepOne owner)
  {
    this.owner = owner;
  }
  
  @Override
  public native void onTick();
}
