package com.drarano.allnetlogin.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cmcc.allnetlogin.client.AnlSDK;
import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;
import com.drarano.allnetlogin.sdk.auth.ChannelRequestFutureTask;
import com.drarano.allnetlogin.sdk.auth.AuthChannel;
import com.drarano.allnetlogin.sdk.auth.AuthProxyManager;
import com.drarano.allnetlogin.sdk.util.CommonUtil;
import com.drarano.allnetlogin.sdk.util.EncryptManager;
import com.drarano.allnetlogin.sdk.util.FileUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;
import com.drarano.allnetlogin.sdk.util.SpUtil;

/**
 * Static entry point; every public call except checkNum and getOperatorType reaches the channel
 * through AuthProxyManager asynchronously.
 */
public class AuthManager {

    private static final String TAG = "AuthManager";

    public static final int OP_UNKNOWN = 0;
    public static final int OP_CMCC = 1;
    public static final int OP_CUCC = 2;
    public static final int OP_CTCC = 3;

    /**
     * Holds the application context so it outlives any Activity passed to init; delScrip needs
     * init to have run first or it throws on null.
     */
    public static Context mContext;

    static AuthUiConfig mAuthUiConfig;

    public static AuthUiConfig getAuthUiConfig() {
        return mAuthUiConfig;
    }

    /**
     * 初始化SDK，并向后台请求数据。
     * @param context: Application 或者 Activity 的 Context，建议使用 Application 的 Context
     * @param appId: 由网关认证分配的 AppId
     * @param appKey: 由网关认证分配的 AppKey
     * @return 是否初始化成功
     */
    public static boolean init(Context context, int appId, String appKey) {
        LogUtil.i(TAG, "init start, mw-appId = " + appId);
        if (context == null || TextUtils.isEmpty(appKey)) {
            LogUtil.i(TAG, "init fail, context is null or app key is empty");
            return false;
        }
        // Storing the application context avoids keeping a passed Activity alive.
        mContext = context.getApplicationContext();
        FileUtil.init(mContext);

        // appId is stored first; if storing the key fails below, appId is removed so no
        // half-written credentials remain.
        if (!SpUtil.getInstance().putInt(context, "apid", appId)) {
            return false;
        }

        // A single & makes both writes run even when the first fails, so both keys are attempted
        // before rollback.
        if (!(SpUtil.getInstance().putString(context, "enablekey", appKey) &
                SpUtil.getInstance().putString(context, "apky", appKey))) {
            SpUtil.getInstance().remove(context, "apid");
            return false;
        }

        // Channel data is fetched in the background; init returns true before that request
        // completes.
        CommonUtil.getExecutor().execute(ChannelRequestFutureTask.getInstance(context));

        return true;

    }

    /**
     * 获取授权登录的可用性
     *
     * @param context 上下文信息，建议使用 Application 的 Context
     * @return 授权登录是否可用
     */
    public static boolean isAvailable(Context context) {
        // Unknown operator, a release older than KitKat or mobile data off each make login
        // unavailable.
        if (getOperatorType(context) == OP_UNKNOWN) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        return CommonUtil.isMobileDataEnabled(context);
    }

    /**
     * 设置UI配置，在显示授权页之前请先调用本函数
     * @param context: Application 或者 Activity 的 Context，建议使用 Application 的 Context
     * @param config: UI配置
     */
    public static void setAuthUiConfig(Context context, AuthUiConfig config) {
        LogUtil.i(TAG, "setAuthUiConfig");
        AuthProxyManager.getInstance(context.getApplicationContext()).getChannelAsync(new UiConfigCallback(config, context));
    }

    /**
     * 加密查号码
     * @param phoneNum 待查询的号码
     * @return 查询的结果
     */
    public static String checkNum(String phoneNum) {
        return EncryptManager.getInstance().checkValue(phoneNum);
    }

    /**
     * 设置是否开启调试模式
     * @param context: Application 或者 Activity 的 Context，建议使用 Application 的 Context
     * @param enable: 是否开启调试模式
     */
    public static void setLogEnabled(Context context, boolean enable) {
        LogUtil.i(TAG, "setLogEnabled: " + enable);
        LogUtil.setLogEnabled(context, enable);
        AuthChannel authChannel = AuthProxyManager.getInstance(context.getApplicationContext()).getChannel();
        if (authChannel != null) {
            authChannel.setDebugMode(context, enable);
        }
    }

    /**
     * 释放当前通道
     */
    public static void delScrip(){
        // Uses mContext, so this throws a NullPointerException if init has not succeeded.
        AuthProxyManager.getInstance(mContext.getApplicationContext()).getChannelAsync(new DelScripCallback());
    }

    /**
     * 本机号码校验接口
     * @param context: Application 或者 Activity 的 Context，建议使用 Application 的 Context
     * @param callback: 返回的 token
     */
    public static void getCheckCode(Context context, DraranoCallback callback) {
        LogUtil.i(TAG, "getCheckCode start");
        // Same pre-checks as isAvailable except the KitKat check; failures return error JSON with
        // code 40000.
        if (getOperatorType(context) == OP_UNKNOWN) {
            callback.onResult(false, CommonUtil.buildErrorJson(CommonUtil.CODE_FAIL, context.getString(R.string.get_check_code_token_fail), context.getString(R.string.can_not_get_operator_type)));
            return;
        }
        if (!CommonUtil.isMobileDataEnabled(context)) {
            callback.onResult(false, CommonUtil.buildErrorJson(CommonUtil.CODE_FAIL, context.getString(R.string.get_check_code_token_fail), context.getString(R.string.mobile_network_not_enabled)));
            return;
        }
        // CheckCodeCallback calls channel.loginAuth, which each channel implements as the local
        // number check.
        AuthProxyManager.getInstance(context.getApplicationContext()).getChannelAsync(new CheckCodeCallback(callback, context));
    }

    /**
     * 获取当前运营商
     * @param context: Application 或者 Activity 的 Context，建议使用 Application 的 Context
     * @return 运营商类型
     */
    public static int getOperatorType(Context context) {
        return AnlSDK.curOperator(context);
    }

    /**
     * 获取授权码
     * @param context: Application 或者 Activity 的 Context，建议使用 Application 的 Context
     * @param callback: 返回的授权码
     */
    public static void getLoginAccessCode(Context context, DraranoCallback callback) {
        LogUtil.i(TAG, "getLoginAccessCode start");
        // Unlike the other entry points, failures here return plain concatenated text, not error
        // JSON.
        if (getOperatorType(context) == OP_UNKNOWN) {
            callback.onResult(false, context.getString(R.string.get_login_access_code_fail) + context.getString(R.string.can_not_get_operator_type));
            return;
        }
        if (!CommonUtil.isMobileDataEnabled(context)) {
            callback.onResult(false, context.getString(R.string.get_login_access_code_fail) + context.getString(R.string.mobile_network_not_enabled));
            return;
        }
        // AccessCodeCallback calls channel.requestLoginToken for this request.
        AuthProxyManager.getInstance(context.getApplicationContext()).getChannelAsync(new AccessCodeCallback(callback, context));
    }

    /**
     * 【授权登录】根据自定义的页面布局，显示授权页。
     * @param context: Application 或者 Activity 的 Context，建议使用 Application 的 Context
     * @param callback: 返回的token
     */
    public static void getLoginToken(Context context, DraranoCallback callback) {
        LogUtil.i(TAG, "getLoginToken start");
        if (getOperatorType(context) == OP_UNKNOWN) {
            callback.onResult(false, CommonUtil.buildErrorJson(CommonUtil.CODE_FAIL, context.getString(R.string.get_login_token_fail), context.getString(R.string.can_not_get_operator_type)));
            return;
        }
        if (!CommonUtil.isMobileDataEnabled(context)) {
            callback.onResult(false, CommonUtil.buildErrorJson(CommonUtil.CODE_FAIL, context.getString(R.string.get_login_token_fail), context.getString(R.string.mobile_network_not_enabled)));
            return;
        }
        // TokenCallback calls channel.getCheckCode for this request.
        AuthProxyManager.getInstance(context.getApplicationContext()).getChannelAsync(new TokenCallback(callback, context));
    }

    /**
     * 关闭授权页。
     * @param context: Application 或者 Activity 的 Context，建议使用 Application 的 Context
     */
    public static void finishAuthActivity(Context context) {
        LogUtil.i(TAG, "finishAuthActivity");
        // FinishCallback calls channel.prepare, not an explicit close.
        AuthProxyManager.getInstance(context.getApplicationContext()).getChannelAsync(new FinishCallback(context));
    }

}
