/*
 * Base for custom plugins. It gives empty bodies for every PluginFunction callback and for the
 * lifecycle and login hooks it overrides from BasePlugin, so a subclass overrides only what it
 * needs. PluginManager calls these methods on each loaded plugin, and any method left as it is
 * here simply ignores the event.
 */
package com.ixraro.easy.sdk.platform.plugin;

import android.content.Intent;
import android.os.Bundle;

import com.ixraro.easy.sdk.platform.base.BasePlugin;
import com.ixraro.easy.sdk.platform.bean.PayParam;
import com.ixraro.easy.sdk.platform.bean.RoleData;

/**
 * 自定义插件标准定义
 **/

public class PluginAdapter extends BasePlugin implements PluginFunction {
    /**
     * PluginManager.notifyInitSuccess and notifyInitFailed call these on every loaded plugin, in
     * load order.
     */
    public void initSuccess() {

    }

    public void initFailed() {

    }

    @Override
    public void certificationInfo() {

    }

    /**
     * Gets the same Bundle object that PluginManager passes to every plugin in turn, so changes
     * made here are visible to plugins called later.
     */
    @Override
    public void loginSuccess(Bundle data) {

    }

    @Override
    public void loginFailed(Bundle data) {

    }

    @Override
    public void loginCancel() {

    }

    @Override
    public void login() {

    }

    /**
     * 登出
     */
    public void logout() {

    }

    /**
     * 验证token是否有效
     */
    public void tokenVerify(boolean result) {

    }

    /**
     * 角色数据提交
     */
    public void submitRoleData(RoleData data) {

    }

    /**
     * 支付
     */
    public void pay(String orderId, PayParam payParam) {

    }

    /**
     * 扩展函数
     */
    public void extendFunction(String json) {

    }

    /**
     * 游戏事件
     */
    public void gameEvent(String json) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void paySuccess(String type, PayParam data, String orderId) {

    }

    @Override
    public void payFailed(String type, PayParam data) {

    }

    @Override
    public void switchUserSuccess(Bundle data) {

    }

    @Override
    public void switchUserFailed(Bundle data) {

    }

    /**
     * application create方法回调
     */
    protected void onAppCreate() {

    }

}
