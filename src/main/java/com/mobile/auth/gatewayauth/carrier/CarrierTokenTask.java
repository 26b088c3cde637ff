/*
 * A ListenerHelper task that pairs a JSON token result with the TokenResultListener it is
 * delivered to. It keeps the CarrierTokenListener that created it for the native onRun.
 */
package com.mobile.auth.gatewayauth.carrier;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.utils.ListenerHelper;

import org.json.JSONObject;

class CarrierTokenTask
        extends ListenerHelper.ListenerTask
{
  /**
   * The JSON object is stored by reference, so the task reads it as it stands when onRun executes.
   */
  final JSONObject result;
  
  static
  {
    System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
  }
  
  CarrierTokenTask(CarrierTokenListener owner, TokenResultListener listener, JSONObject result) {
    super(listener);
    this.owner = owner;
    this.result = result;
  }
  
  final CarrierTokenListener owner;

  @Override
  protected native void onRun();
}
