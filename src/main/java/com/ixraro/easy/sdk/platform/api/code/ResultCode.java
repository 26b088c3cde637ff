/*
 * Each code's thousands digit groups the operation (1 init, 2 login, 3 account switch, 4 logout);
 * its last digit is 1 for success and 2 for failure.
 */
package com.ixraro.easy.sdk.platform.api.code;

/**
 * 回调给游戏的状态码（state_code）和说明（message）
 */
public enum ResultCode {
    INIT_SUCCESS(1001, "初始化成功"),
    INIT_FAILED(1002, "初始化失败"),
    LOGIN_SUCCESS(2001, "登录成功"),
    LOGIN_FAILED(2002, "登录失败"),
    SWITCH_USER_SUCCESS(3001, "切换账号成功"),
    SWITCH_USER_FAILED(3002, "切换账号失败"),
    LOGOUT(4001, "登出");

    private final int code;
    private final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
