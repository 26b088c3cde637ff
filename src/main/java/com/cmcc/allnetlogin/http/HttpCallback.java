package com.cmcc.allnetlogin.http;

import okhttp3.Callback;

/**
 * HttpHelper 的异步回调（即 OkHttp 的回调）
 */
public interface HttpCallback extends Callback {
}
