package com.dalvanix.common_sdk.http;

/**
 * 服务器返回的数据外壳：code 为 200 且 succeed 时 data 即结果，否则 message 为错误信息。
 */
public class Response<T> {

    /**
     * No setters; fields are filled by JSON parsing and read through the getters.
     */
    private int code;
    private String message;
    private boolean succeed;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public T getData() {
        return data;
    }
}
