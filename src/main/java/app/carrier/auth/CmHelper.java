/*
 * Starts the three AuthnHelper requests: mobileAuth, getPhoneInfo and loginAuth. Each reads its
 * timeout and credentials from CarrierConfig and passes a matching listener that reports to the
 * AnlCallback. mobileAuth uses the cmVerify id and key, while the other two use the cmLogin pair.
 * The token field is written by CmLoginListener through setToken and read back through getToken.
 * phoneInfoSeq and loginSeq are static counters, each sent as a per-call sequence number.
 */
package app.carrier.auth;

import android.content.Context;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;
import com.cmic.sso.sdk.auth.AuthnHelper;

import org.json.JSONObject;

import app.platform.CarrierConfig;

public class CmHelper {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    public static CmHelper instance;

    static {
        // 运营商
        String[] operatorNames = {"未知","移动","联通","电信"};
        // 网络模式
        String[] networkTypes = {"未知","数据流量","纯WiFi","流量+WiFi"};
    }

    public String token;
    // phoneInfo最大可达Integer.MAX_VALUE
    public static int phoneInfoSeq = 0;
    // loginAuth最大可达Integer.MAX_VALUE
    public static int loginSeq = 0;

    /**
     * 一键登录 开放接口:这里请传入在移动开发者平台申请到的appId，appKey
     */
    public void mobileAuth(Context context, AnlCallback listener) {
        AuthnHelper helper = AuthnHelper.getInstance(context);
        Logger.d("CMHelper", "quick_login_android_5.7.1");
        String mobileAppId = CarrierConfig.getInstance().cmVerifyAppId;
        String mobileAppKey = CarrierConfig.getInstance().cmVerifyAppKey;
        helper.setOverTime(CarrierConfig.getInstance().timeout);
        // The listener reports success only when the response carries a non-empty token.
        helper.mobileAuth(mobileAppId, mobileAppKey, new CmCheckCodeListener(this, listener));
    }

    public void getPhoneInfo(Context context, AnlCallback listener) {
        AuthnHelper helper = AuthnHelper.getInstance(context);
        Logger.d("CMHelper", "quick_login_android_5.7.1");
        if (helper == null) {
            Logger.e("CMHelper", "error: AuthnHelper is null.");
            CallbackUtil.doCallback(listener, false, "AuthnHelper错误");
            return;
        }

        // Resets the counter before the post-increment below can overflow. For example, at
        // Integer.MAX_VALUE it becomes 0, the call passes 0 and the counter is left at 1. Without
        // the reset it would wrap to Integer.MIN_VALUE.
        if (phoneInfoSeq == Integer.MAX_VALUE) {
            phoneInfoSeq = 0;
        }
        //本接口为在移动开发者平台获取到的appId与appKey
        String appId = CarrierConfig.getInstance().cmLoginAppId;
        String appKey = CarrierConfig.getInstance().cmLoginAppKey;
        helper.setOverTime(CarrierConfig.getInstance().timeout);
        // The same timeout from CarrierConfig is applied before every request.
        helper.getPhoneInfo(appId, appKey, new CmAccessCodeListener(this, listener), phoneInfoSeq++);

    }

    public void loginAuth(Context context, AnlCallback listener) {
        AuthnHelper helper = AuthnHelper.getInstance(context);
        Logger.d("CMHelper", "quick_login_android_5.7.1");

        if (helper == null) {
            Logger.e("CMHelper", "error: AuthnHelper is null.");
            CallbackUtil.doCallback(listener, false, "login fail");
            return;
        }
        // Same wrap guard as for phoneInfoSeq, applied to loginSeq.
        if (loginSeq == Integer.MAX_VALUE) {
            loginSeq = 0;
        }
        //本接口为在移动开发者平台获取到的appId与appKey
        String appId = CarrierConfig.getInstance().cmLoginAppId;
        String appKey = CarrierConfig.getInstance().cmLoginAppKey;

        helper.setOverTime(CarrierConfig.getInstance().timeout);
        // CmLoginListener gets this instance so it can store the token it receives through
        // setToken.
        helper.loginAuth(appId, appKey, new CmLoginListener(this, listener), loginSeq++);
    }

    /**
     * 获取本机的运营商类型，失败时返回0
     */
    public static int getOperatorType(Context context) {
        JSONObject object;
        // Stays 0 when the SDK call or the lookup throws. optInt also yields 0 when operatorType
        // is absent, so both cases return the documented failure value.
        int type = 0;

        try {
            object = AuthnHelper.getInstance(context).getNetworkType(context);
            Logger.d("CMHelper", "[getOperatorType]" + object);
            type = object.optInt("operatorType");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return type;
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static CmHelper getInstance() {
        if (instance == null) {
            synchronized (CmHelper.class) {
                instance = new CmHelper();
            }
        }
        return instance;
    }

    public static String getToken(CmHelper ref) {
        return ref.token;
    }

    /**
     * Returns the token it just stored.
     */
    public static String setToken(CmHelper ref, String token) {
        ref.token = token;
        return token;
    }

}
