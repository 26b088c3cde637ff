/*
 * Lists the operations a game invokes on the SDK: init, login, token verification, role data,
 * events, logout, plugin calls and certification. Of these, only initSDK receives a callback.
 */
package com.ixraro.easy.sdk.platform.api;

import com.ixraro.easy.sdk.platform.bean.RoleData;

/**
 * 游戏调用的 SDK 功能；结果经 OnResultCallback 以 JSON 返回
 */
public interface GameInterface {

    void initSDK(OnResultCallback callback);

    void login();

    void tokenVerify(boolean success, String gameUid, String accountId, String token);

    void submitRoleData(RoleData roleData);

    void gameEvent(String eventId);

    void logout();

    void invokePlugin(String invokeKey, String methodName, String param);

    void extendFunction(String param);

    void certificationInfo();
}
