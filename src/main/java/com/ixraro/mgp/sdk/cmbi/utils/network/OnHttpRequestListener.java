/*
 * A listener with two methods: onError receives a message, and onSuccess receives a status string
 * and the result text.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

/**
 * HttpRequestHelper 的结果回调
 */
public interface OnHttpRequestListener {
	void onError(String data);

	void onSuccess(String status, String result);
}
