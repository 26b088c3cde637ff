/*
 * Adapts the CmbiInterface monitoring calls and the BasePlugin lifecycle to MbiCenter. The
 * constructor initialises MbiCenter from PlatformConfig, and every later call goes through
 * MbiCenter.getInstance(), so those calls depend on that init having run first. Only pageBtn and
 * sdkInterface check the switch stored through CmbiHelper; the other log methods forward
 * unconditionally. Apart from onResume, onStop and onDestroy, the lifecycle hooks do nothing here,
 * and neither do game-flow methods such as login and pay.
 */
package com.ixraro.easy.sdk.platform.cmbi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.easy.sdk.platform.base.BasePlugin;
import com.ixraro.easy.sdk.platform.bean.PayParam;
import com.ixraro.easy.sdk.platform.bean.RoleData;
import com.ixraro.easy.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;

/**
 * Cmbi 实现类
 *
 */
public class CmbiImp extends BasePlugin implements CmbiInterface {
    /**
     * Kept only to read the monitoring switch in pageBtn and sdkInterface.
     */
    private Context mContext;

    public CmbiImp(Context context, PlatformConfig config) {
        mContext = context;
        // Values are read once here, so a device id set on the config after this constructor runs
        // does not reach MbiCenter through this call. The channel id is the one from
        // cymetainfo.json when PlatformConfig found a non-empty value there.
        MbiCenter.init(context, config.isLog(), config.getParam().getAppKey(), config.getParam().getCmbiChannelId(),
                config.getAppVersionName(), config.getSdkVersion(), config.getDeviceId());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onAppCreate() {

    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void submitRoleData(RoleData roleData) {

    }

    public void pay(String orderId, PayParam payParam) {

    }

    @Override
    public void tokenVerify(boolean isSuccessful) {

    }

    @Override
    public void extendFunction(String extendParam) {

    }

    @Override
    public void loginLog(String gameUid, int serverId, String userId) {
        MbiCenter.getInstance().login(gameUid, serverId, userId);
    }

    @Override
    public void registerLog(String gameUid) {
        MbiCenter.getInstance().register(gameUid);
    }

    @Override
    public void startLog() {
        MbiCenter.getInstance().start();
    }

    @Override
    public void payBtnLog(int payWay, String money, int success, String errorStr) {
        MbiCenter.getInstance().payBtn(payWay, money, success, errorStr);
    }

    @Override
    public void loginBtnLog() {
        MbiCenter.getInstance().loginBtn();
    }

    @Override
    public void gameEvent(String evtData) {
        // The game uid comes from the plugin's game info at call time, not from evtData.
        MbiCenter.getInstance().gameEvent(getGameInfo().getGameUid(), evtData);
    }

    @Override
    public void crashError(String errorData, String errorName) {
        MbiCenter.getInstance().CrashError(errorData, errorName);
    }

    @Override
    public void pageBtn(String pageId, String btnId) {
        if (CmbiHelper.isMbiSwitchOn(mContext)){
            MbiCenter.getInstance().pageBtn(pageId, btnId);
        }
    }

    @Override
    public void registerBtnLog() {
        MbiCenter.getInstance().registerBtn();
    }

    @Override
    public void certificationInfo() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume() {
        MbiCenter.getInstance().onResume();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        MbiCenter.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        MbiCenter.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void sdkInterface(String eventName, String eventData) {
        // CmbiHelper.reportLogout sends its "logout" record through here, so that record is
        // dropped while the switch is off or mContext is null.
        if (CmbiHelper.isMbiSwitchOn(mContext)){
            MbiCenter.getInstance().sdkInterface(eventName, eventData);
        }
    }

}
