/*
 * Static helpers shared by the login SDK: a cached thread pool, a check of the mobile-data switch,
 * builders for the result JSON strings passed to callbacks, channel creation, and the mapping from
 * operator to column name.
 */
package com.drarano.allnetlogin.sdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.auth.AuthChannel;
import com.drarano.allnetlogin.sdk.auth.AuthChannelFactory;
import com.drarano.allnetlogin.sdk.auth.ChannelAuthInfo;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 通用工具：线程池、移动数据开关、结果 JSON、渠道分发
 */
public class CommonUtil {

    /** 成功的结果码 */
    public static final int CODE_SUCCESS = 80000;
    /** 失败的结果码 */
    public static final int CODE_FAIL = 40000;

    /**
     * A cached pool creates threads on demand and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    /**
     * 移动数据是否打开
     */
    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        // From Android O, isDataEnabled is public; older versions call getDataEnabled by
        // reflection, and any failure there counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return tm.isDataEnabled();
        }
        try {
            Method method = TelephonyManager.class.getMethod("getDataEnabled");
            return (Boolean) method.invoke(tm);
        } catch (Exception e) {
            LogUtil.e("CommonUtil", "isMobileDataEnabled exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * 失败结果：{resultCode, resultDesc, resultMsg}
     */
    public static String buildErrorJson(int code, String desc, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            json.put("resultDesc", desc);
            json.put("resultMsg", msg);
        } catch (Exception e) {
            LogUtil.e("CommonUtil", "buildErrorJson exception: " + e.getMessage());
        }
        return json.toString();
    }

    /**
     * 成功时 {resultCode 80000, resultDesc, token}，失败时同 buildErrorJson(40000, ...)
     */
    public static String buildResultJson(boolean success, String desc, String data) {
        // Failure reuses the error shape with code 40000, so data goes into resultMsg instead of
        // token.
        if (!success) {
            return buildErrorJson(CODE_FAIL, desc, data);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", CODE_SUCCESS);
            json.put("resultDesc", desc);
            json.put("token", data);
        } catch (Exception e) {
            LogUtil.e("CommonUtil", "buildResultJson exception: " + e.getMessage());
        }
        return json.toString();
    }

    /**
     * 按渠道信息创建渠道并初始化，不支持的渠道返回 null
     */
    public static AuthChannel dispatchAuth(Context context, ChannelAuthInfo authInfo) {
        // The factory chooses the channel by channel id alone.
        AuthChannel channel = AuthChannelFactory.createChannel(authInfo.getChannelId());
        if (channel != null) {
            channel.init(context, authInfo);
        }
        return channel;
    }

    /**
     * 运营商在表 nl 中的启用列：1 移动 mce、2 联通 ucb、3 电信 tca
     */
    public static String enabledColumn(int operator) {
        // Any operator value other than OP_CMCC or OP_CUCC, unknown ones included, maps to "tca".
        switch (operator) {
            case AuthManager.OP_CMCC:
                return "mce";
            case AuthManager.OP_CUCC:
                return "ucb";
            default:
                return "tca";
        }
    }
}
