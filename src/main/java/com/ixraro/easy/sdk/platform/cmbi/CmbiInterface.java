/*
 * Monitoring events that other modules call; CmbiImp forwards each one to MbiCenter, and only
 * pageBtn and sdkInterface depend on the stored switch.
 */
package com.ixraro.easy.sdk.platform.cmbi;

/**
 * 提供给监控模块调用的 Interface
 *
 */
public interface CmbiInterface {

    void loginLog(String gameUid, int serverId, String userId);

    void registerLog(String gameUid);

    void startLog();

    void payBtnLog(int payWay, String money, int success, String errorStr);

    void loginBtnLog();

    void registerBtnLog();

    void crashError(String errorData, String errorName);

    void pageBtn(String pageId, String btnId);

    void sdkInterface(String eventName, String eventData);


}
