/*
 * Lets callers handle request errors as ErrorInfo: accept wraps each throwable, toasting its
 * message, then calls onError.
 */
package com.dalvanix.common_sdk.http.error;

import io.reactivex.functions.Consumer;

public interface OnError extends Consumer<Throwable> {
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    /**
     * 异常回调处理
     *
     * @param eInfo 错误类
     */
    void onError(ErrorInfo eInfo) throws Exception;


}
