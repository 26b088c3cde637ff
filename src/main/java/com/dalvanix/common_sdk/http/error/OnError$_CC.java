/*
 * Static forms of OnError's accept: one wraps a Throwable in an ErrorInfo for onError, and the
 * other casts an Object to Throwable first.
 */
package com.dalvanix.common_sdk.http.error;

public final class OnError$_CC {
    public static void $default$accept(OnError _this, Throwable throwable) throws Exception {
        _this.onError(new ErrorInfo(throwable));
    }

    public static void $default$accept(OnError _this, Object obj) throws Exception {
        _this.accept((Throwable) obj);
    }
}
