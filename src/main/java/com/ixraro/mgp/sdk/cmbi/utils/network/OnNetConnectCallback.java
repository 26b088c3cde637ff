/*
 * Callback pair for a network request: it receives the text on completion, or data describing an
 * exception.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

/**
 * NetConnectUtils 的结果回调
 */
public interface OnNetConnectCallback {
	void onCompleted(String result);

	void onException(String data);
}
