/*
 * Maps the SDK's environment modes to integer codes and back. valueOf(int) overloads the enum's
 * own valueOf(String) and returns RELEASE for any unmatched code, e.g. valueOf(5).
 */
package com.ixraro.mgp.sdk.platform.api.code;

/**
 * SDK 的运行环境：0 正式，1 测试，2 预发布
 */
public enum Mode {
    RELEASE(0),
    DEBUG(1),
    PRE_RELEASE(2);

    private final int code;

    Mode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 未知的值按正式环境
     */
    public static Mode valueOf(int code) {
        for (Mode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return RELEASE;
    }
}
