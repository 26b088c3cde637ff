/*
 * Outcomes of an SDK authentication flow: success, failure flagged with whether to log out, or a
 * logout.
 */
package com.ixraro.mgp.sdk.mbi.authentication.interfaces;

public interface OnSdkAuthListener {
	
   
   /**
    * 认证成功回調
    */
   public void authSuccess();
   
   /**
    * 认证失败回調
    */
   public void authFail(boolean logout);
   
   /**
    * 认证切换账号回调
    */
   public void authLogout();
}
