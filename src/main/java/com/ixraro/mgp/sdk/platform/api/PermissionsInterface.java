package com.ixraro.mgp.sdk.platform.api;

/**
 * 权限申请结束（授权，或用户选择跳过）后的回调；账号 SDK 与平台 SDK 共用
 */
public interface PermissionsInterface {
    /**
     * Takes no argument, so the caller cannot tell a grant from a skip.
     */
    void onSuccessResult();
}
