/*
 * Invokes an AnlCallback only when it is non-null, so callers may pass null to ignore a result.
 */
package com.cmcc.allnetlogin.utils;

import com.cmcc.allnetlogin.client.AnlCallback;

public class CallbackUtil {

    public static void doCallback(AnlCallback callback, boolean isSuccess, String result) {
        if (callback != null) {
            callback.onResult(isSuccess, result);
        }
    }
}
