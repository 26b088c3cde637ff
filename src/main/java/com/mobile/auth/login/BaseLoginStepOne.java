/*
 * A RepeatingTask whose native onTick works on behalf of the BaseLoginTask held in owner.
 */
package com.mobile.auth.login;

import com.mobile.auth.thread.RepeatingTask;

class BaseLoginStepOne
  extends RepeatingTask
{
  final BaseLoginTask owner;
  
  static
  {
    System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
  }
  
  BaseLoginStepOne(BaseLoginTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public native void onTick();
}
