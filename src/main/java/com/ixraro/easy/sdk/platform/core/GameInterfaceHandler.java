/*
 * Game-facing entry point that checks the SDK configuration, sends reports and forwards each call
 * to the controller. The Handler is bound to the main looper. When the current thread's id is 1
 * the controller is called directly; otherwise a task is posted and runs later on the main looper.
 * GameInfo is shared with the controller and updated here by tokenVerify and submitRoleData.
 * initSDK starts a permission request, and initChannel creates the channel SDK and gives it to the
 * controller's channel holder.
 */
package com.ixraro.easy.sdk.platform.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ixraro.easy.sdk.platform.api.GameInterface;
import com.ixraro.easy.sdk.platform.api.OnResultCallback;
import com.ixraro.easy.sdk.platform.bean.GameInfo;
import com.ixraro.easy.sdk.platform.bean.RoleData;
import com.ixraro.easy.sdk.platform.http.PlatformNetwork;
import com.ixraro.easy.sdk.platform.cmbi.CmbiHelper;
import com.ixraro.easy.sdk.platform.config.PlatformConfig;
import com.ixraro.easy.sdk.platform.permission.PlatformPermissions;
import com.ixraro.easy.sdk.platform.plugin.PluginManager;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

public class GameInterfaceHandler extends Handler implements GameInterface {
    final Application application;//application，各种功能需要application
    final PlatformConfig config;//配置项
    final GameInfo gameInfo;
    final com.ixraro.easy.sdk.platform.core.PluginManager controller;//渠道SDK功能处理类
    /**
     * Null until initChannel runs, so before then checkConfigInitialized only logs and cannot call
     * onInitFailed.
     */
    private PlatformManager channelSdk;//渠道sdk实例

    public GameInterfaceHandler(Application application, PlatformConfig config, GameInfo gameInfo, com.ixraro.easy.sdk.platform.core.PluginManager controller) {
        // Binding to the main looper makes every post() below run its task on the main thread,
        // whichever thread called.
        super(Looper.getMainLooper());
        this.application = application;
        this.config = config;
        this.gameInfo = gameInfo;
        this.controller = controller;
    }

    @Override
    public void certificationInfo() {
        if (checkConfigInitialized("certificationInfo")) return;
        PlatformLog.dd("certificationInfo() -> start");
        //立即执行
        if (Thread.currentThread().getId() == 1) {
            // A posted task runs after this method has returned, so the Complete log may print
            // before the controller work is done.
            controller.certificationInfo();
        } else { //非主线程,post到主线程
            PlatformLog.d("certificationInfo(),this is work thread,post to main thread");
            this.post(new CertificationTask(this));
        }
        PlatformLog.dd("certificationInfo() -> Complete");
    }

    @Override
    public void extendFunction(String param) {
        if (checkConfigInitialized("extendFunction")) return;
        PlatformLog.dd("extendFunction() -> start");
        //立即执行
        if (Thread.currentThread().getId() == 1) {
            controller.extendFunction(param);
        } else { //非主线程,post到主线程
            PlatformLog.d("extendFunction(),this is work thread,post to main thread");
            this.post(new ExtendFunctionTask(this, param));
        }
        PlatformLog.dd("extendFunction() -> Complete");
    }

    @Override
    public void gameEvent(String eventId) {
        // No config check and no thread hop here, so the controller runs on the caller's thread
        // even before init.
        PlatformLog.dd("gameEvent() -> start");
        PlatformLog.d("eventId:" + eventId);
        controller.gameEvent(eventId);
        PlatformLog.dd("gameEvent() -> Complete");
    }

    @Override
    public void initSDK(OnResultCallback callback) {
        PlatformLog.dd("initSDK() -> Start");
        // Only starts the permission request and passes this handler and the callback to
        // PermissionCallback; initChannel is not called from here.
        PlatformPermissions.initPermissionsRequest(controller.getActivity(), new PermissionCallback(this, callback));
    }

    /**
     * Package-private. The channel SDK is created first, so channelSdk is non-null for the catch
     * block and for later config failures; an exception from that creation call itself is not
     * caught.
     */
    void initChannel(OnResultCallback callback) {
        //初始化渠道SDK
        channelSdk = PlatformManager.getInstance().init(application, config, gameInfo, callback);
        // Clears the saved user id; tokenVerify later saves the verified gameUid.
        CmbiHelper.saveUserId(application, "");
        try {
            PlatformNetwork.getInstance().checkCmbiSwitch(new InitRequestListener(this));

            // The holder must receive the instance before controller.getChannelSdk().init() runs.
            // Any exception in these three steps ends in onInitFailed instead of propagating.
            controller.getChannelHolder().setChannel(channelSdk);
            controller.getChannelSdk().init();
        } catch (Exception e) {
            e.printStackTrace();
            channelSdk.onInitFailed();
            PlatformLog.ee("initSDK() -> channel initFailed");
        }
    }

    @Override
    public void invokePlugin(String invokeKey, String methodName, String param) {
        if (checkConfigInitialized("invokePlugin")) return;
        PlatformLog.dd("invokePlugin() -> start");
        //立即执行
        if (Thread.currentThread().getId() == 1) {
            // Calls the plugin-package PluginManager singleton, not controller, which is the
            // core-package class of the same name.
            PluginManager.getInstance().invokePluginById(invokeKey, methodName, param);
        } else { //非主线程,post到主线程
            PlatformLog.d("extendFunction(),this is work thread,post to main thread");
            this.post(new PluginCallTask(this, invokeKey, methodName, param));
        }
        PlatformLog.dd("invokePlugin() -> Complete");
    }

    @Override
    public void login() {
        PlatformLog.dd("login() -> Start");
        if (checkConfigInitialized("login")) return;
        //玩家登录时数据上报
        controller.getReporter().loginBtnLog();
        controller.getReporter().sdkInterface("login", "");
        //立即执行
        if (Thread.currentThread().getId() == 1) {
            controller.login();
        } else { //非主线程,post到主线程
            PlatformLog.d("login(),this is work thread,post to main thread");
            this.post(new LoginTask(this));
        }
        PlatformLog.dd("login() -> Complete");
    }

    @Override
    public void logout() {
        PlatformLog.dd("logout() -> start");
        if (checkConfigInitialized("logout")) return;
        // The logout report is sent on the calling thread, before the controller logout runs or is
        // posted.
        CmbiHelper.reportLogout(controller, gameInfo);
        //立即执行
        if (Thread.currentThread().getId() == 1) {
            controller.logout();
        } else { //非主线程,post到主线程
            PlatformLog.d("logout(),this is work thread,post to main thread");
            this.post(new LogoutTask(this));
        }
        PlatformLog.dd("logout() -> Complete");
    }

    @Override
    public void submitRoleData(RoleData roleData) {
        PlatformLog.dd("submitRoleData() -> Start");
        if (checkConfigInitialized("submitRoleData")) return;
        //入服数据上报
        if (roleData.getType() == 0) {
            // Type 0 sends a login report with the account id, the role's server id and the game
            // uid; other types skip it.
            controller.getReporter().loginLog(gameInfo.getAccountId(), roleData.getServerId(), gameInfo.getGameUid());
        }
        // Stored before dispatch, so GameInfo already holds the new role when a posted
        // RoleDataTask runs.
        gameInfo.setRoleData(roleData);
        //立即执行
        if (Thread.currentThread().getId() == 1) {
            controller.submitRoleData(roleData);
        } else { //非主线程,post到主线程
            PlatformLog.d("enterServer(),this is work thread,post to main thread");
            this.post(new RoleDataTask(this, roleData));
        }
        PlatformLog.dd("loginSuccess() -> Complete");
    }

    @Override
    public void tokenVerify(boolean success, String gameUid, String accountId, String token) {
        PlatformLog.dd("tokenVerify() -> Start");
        if (checkConfigInitialized("tokenVerify")) return;
        // The four values are joined with commas, e.g. true,u1,a1,t1.
        controller.getReporter().sdkInterface("tokenVerify",success + "," + gameUid + "," + accountId +"," + token);
        if (success) {
            // Only on success. The accountId argument is stored as the channel id, not as
            // GameInfo's accountId. On failure GameInfo keeps its earlier values, but the
            // controller is still told.
            gameInfo.setGameUid(gameUid).setChannelOid(accountId).setToken(token);
            CmbiHelper.saveUserId(application, gameUid);
        }
        //立即执行
        if (Thread.currentThread().getId() == 1) {
            controller.tokenVerify(success);
        } else {    //非主线程,post到主线程
            PlatformLog.d("tokenVerify(),this is work thread,post to main thread");
            this.post(new TokenVerifyTask(this, success));
        }
        PlatformLog.dd("tokenVerify() -> Complete");
    }

    /**
     * 检查配置是否初始化，没有则不执行任何操作
     */
    private boolean checkConfigInitialized(String methodName) {
        // Returns false (proceed) only when config is non-null and initialized; true tells the
        // caller to return at once.
        if (config != null && config.isInit()) return false;
        PlatformLog.ee(methodName + "():参数配置初始化失败，请检查配置文件");
        if (channelSdk != null) {
            PlatformLog.ee("请检测（1）SDK配置文件是否正确;（2）是否调用initSDK。");
            channelSdk.onInitFailed();
        }
        return true;
    }
}
