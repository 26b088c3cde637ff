/*
 * Static entry point for carrier number authentication. initLogin and initVerify write the app
 * credentials into the shared CarrierConfig and fetch the app config for the current operator.
 * getLoginToken, getLoginAccessCode and getCheckCode route each request to CmHelper, OneKeyAuth or
 * CtHelper according to curOperator. Every public request wraps the caller's callback in a result
 * forwarder before routing. Any operator value other than 1 to 3 fails at once with a message
 * through CallbackUtil.
 */
package com.cmcc.allnetlogin.client;

import android.content.Context;

import com.cmcc.allnetlogin.model.AppConfigReq;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

import app.carrier.auth.CmHelper;
import app.carrier.auth.CtHelper;
import app.carrier.auth.OneKeyAuth;
import app.platform.AppConfigRequester;
import app.platform.AuthResultForwarder;
import app.platform.ConfigResultForwarder;
import app.platform.CtResultForwarder;
import app.platform.CuResultForwarder;
import app.platform.LocalNumberVerifyCallback;
import app.platform.LoginConfigCallback;
import app.platform.MobileAuthResultForwarder;
import app.platform.CarrierConfig;
import app.platform.PreTokenResultForwarder;
import app.platform.TokenResultForwarder;
import app.platform.VerifyConfigCallback;
import app.platform.VerifyResultForwarder;

/**
 * 融合认证入口：按当前运营商（1 移动、2 联通、3 电信）把请求交给对应的运营商助手。
 */
public class AnlSDK {

    /** 应用类型：一键登录 */
    static final int EA_TYPE_LOGIN = 1;
    /** 应用类型：本机号码校验 */
    static final int EA_TYPE_VERIFY = 2;

    /**
     * 当前上网卡的运营商：0 未知、1 移动、2 联通、3 电信
     */
    public static int curOperator(Context context) {
        // Every routing switch and every config request reads the operator from here.
        return CmHelper.getOperatorType(context);
    }

    /**
     * @param debug    是否输出调试日志
     * @param testMode 是否使用测试环境的应用信息接口
     */
    public static void openDebug(boolean debug, boolean testMode) {
        Logger.setDebug(debug);
        // testMode is a public field on the shared CarrierConfig singleton, so the setting applies
        // to every later request.
        CarrierConfig.getInstance().testMode = testMode;
    }

    public static void setTimeout(int timeout) {
        CarrierConfig.getInstance().setTimeout(timeout);
    }

    /**
     * 用融合认证的 appId/appKey 向平台拉取当前运营商的一键登录应用信息
     */
    public static void initLogin(Context context, String appId, String appKey, AnlCallback callback) {
        // The credentials are written to the shared config before the fetch starts.
        setApiKey(appId, appKey);
        // The request carries the operator as a string, the package name, "android" and type 1;
        // for example operator 2 gives ("2", packageName, "android", 1).
        AppConfigRequester.fetchAppConfig(buildReq(context, EA_TYPE_LOGIN),
                new LoginConfigCallback(context, new ConfigResultForwarder(callback)));
    }

    /**
     * 用融合认证的 appId/appKey 向平台拉取当前运营商的本机号码校验应用信息
     */
    public static void initVerify(Context context, String appId, String appKey, AnlCallback callback) {
        setApiKey(appId, appKey);
        AppConfigRequester.fetchAppConfig(buildReq(context, EA_TYPE_VERIFY),
                new VerifyConfigCallback(context, new VerifyResultForwarder(callback)));
    }

    /**
     * 一键登录取 token
     */
    public static void getLoginToken(Context context, AnlCallback callback) {
        // For operators 1 to 3 a carrier-specific forwarder wraps this token forwarder; the
        // unknown branch uses the token forwarder directly.
        AnlCallback forwarder = new TokenResultForwarder(callback);
        // The operator is read again on every call, so a change of active SIM between calls
        // changes the route.
        switch (curOperator(context)) {
            case 1:
                CmHelper.getInstance().loginAuth(context, new AuthResultForwarder(forwarder));
                break;
            case 2:
                OneKeyAuth.getInstance().requestToken(context, new CuResultForwarder(forwarder));
                break;
            case 3:
                CtHelper.getInstance().preLoginForToken(context, new CtResultForwarder(forwarder));
                break;
            default:
                // The failure goes through the same forwarder that a carrier result would use.
                unknownOperator(forwarder);
        }
    }

    /**
     * 预取号：取授权码和（联通、电信的）掩码手机号
     */
    public static void getLoginAccessCode(Context context, AnlCallback callback) {
        // Here the helpers receive the pre-token forwarder directly, with no carrier-specific
        // wrapper.
        AnlCallback forwarder = new PreTokenResultForwarder(callback);
        switch (curOperator(context)) {
            case 1:
                CmHelper.getInstance().getPhoneInfo(context, forwarder);
                break;
            case 2:
                OneKeyAuth.getInstance().preloadToken(context, forwarder);
                break;
            case 3:
                CtHelper.getInstance().preLoginForAccessCode(context, forwarder);
                break;
            default:
                unknownOperator(forwarder);
        }
    }

    /**
     * 本机号码校验：取校验码
     */
    public static void getCheckCode(Context context, AnlCallback callback) {
        // For operator 1 this callback gets an extra MobileAuthResultForwarder wrapper; operators
        // 2 and 3 receive it directly.
        AnlCallback forwarder = new LocalNumberVerifyCallback(callback);
        switch (curOperator(context)) {
            case 1:
                CmHelper.getInstance().mobileAuth(context, new MobileAuthResultForwarder(forwarder));
                break;
            case 2:
                OneKeyAuth.getInstance().login(context, forwarder);
                break;
            case 3:
                CtHelper.getInstance().preLoginForCheckCode(context, forwarder);
                break;
            default:
                unknownOperator(forwarder);
        }
    }

    private static void setApiKey(String appId, String appKey) {
        // appId is stored as apiKey and appKey as apiSecret.
        CarrierConfig.getInstance().apiKey = appId;
        CarrierConfig.getInstance().apiSecret = appKey;
    }

    private static AppConfigReq buildReq(Context context, int eaType) {
        // An unknown operator is sent as "0".
        return new AppConfigReq(String.valueOf(curOperator(context)), context.getPackageName(), "android", eaType);
    }

    /**
     * CallbackUtil skips a null callback.
     */
    private static void unknownOperator(AnlCallback callback) {
        CallbackUtil.doCallback(callback, false, "运营商类型未知");
    }
}
