/*
 * Supplies request headers for a request's label when the request is sent.
 */
package com.ixraro.mgp.sdk.volley.interfaces;

import java.util.Map;

/**
 * Description: 请求发出时提供请求头<br/>
 */
public interface RequestHeaders {
    Map<String, String> getHeaders(Object label);
}
