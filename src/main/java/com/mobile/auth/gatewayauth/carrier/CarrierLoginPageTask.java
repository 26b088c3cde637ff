/*
 * A ListenerHelper task that carries a string result to a TokenResultListener and keeps the page
 * listener that created it. Its native onRun executes when the helper runs the task.
 */
package com.mobile.auth.gatewayauth.carrier;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.utils.ListenerHelper;

class CarrierLoginPageTask
        extends ListenerHelper.ListenerTask
{
  final String message;
  
  static
  {
    System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
  }
  
  CarrierLoginPageTask(CarrierLoginPageListener owner, TokenResultListener listener, String result) {
    // The superclass receives the target listener first; owner and message are final and assigned
    // once here.
    super(listener);
    this.owner = owner;
    this.message = result;
  }
  
  final CarrierLoginPageListener owner;

  @Override
  protected native void onRun();
}
