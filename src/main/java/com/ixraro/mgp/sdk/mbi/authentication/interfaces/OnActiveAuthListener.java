package com.ixraro.mgp.sdk.mbi.authentication.interfaces;

public interface OnActiveAuthListener {
	
	/**
	 * 认证关闭回調
	 */
	public void authClose(int errorCode, int isSwitchUser);
	
	/**
	 * isSwitchUser is an int flag here, unlike the boolean in FragmentHandleAble.
	 */
	public void authInfoSuccess(int state, int isSwitchUser);
	
	public void authInfoFailed(String errorCode);
}
