/*
 * Contract for producing a request-parameter map from a context, request body, user id and access
 * serial.
 */
package com.ixraro.mgp.sdk.security.b.b;

import android.content.Context;

import java.util.Map;

public interface ParamsProvider {

    public Map buildParams(Context context, String request, String userId, String accessSn);
}
