/*
 * Reports active-auth outcomes: a close or success carrying an age, or a failure code.
 */
package com.ixraro.mgp.sdk.mbi.authentication.interfaces;

public interface OnActiveAuthListener {
	
	/**
	 * 认证关闭回調
	 */
	public void authClose(int errorCode, int age);
	
	public void authInfoSuccess(int state, int age);
	
	public void authInfoFailed(String errorCode);
}
