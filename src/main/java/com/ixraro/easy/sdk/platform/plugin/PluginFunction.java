/*
 * Result callbacks for SDK init, login, payment and user switching that every channel plugin
 * implements. PluginAdapter gives empty defaults for all of them.
 */
package com.ixraro.easy.sdk.platform.plugin;

import android.os.Bundle;

import com.ixraro.easy.sdk.platform.bean.PayParam;

/**
 * 所有渠道插件应该实现的标准函数
 **/
public interface PluginFunction {

    /**
     * 初始化回调 SDK初始化成功或失败都要回调
     */
    public void initSuccess();

    /**
     * Per the interface comment, exactly one of initSuccess or initFailed is expected for each
     * init, whether it succeeds or fails.
     */
    public void initFailed();

    void loginSuccess(Bundle data);

    void loginFailed(Bundle data);

    public void loginCancel();

    public void paySuccess(String type, PayParam data, String orderId);

    public void payFailed(String type, PayParam data);

    void switchUserSuccess(Bundle data);

    void switchUserFailed(Bundle data);

}
