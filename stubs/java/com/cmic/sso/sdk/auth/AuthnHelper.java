// Stand-in for the China Mobile quick-login SDK (com.cmic.sso.sdk, closed, not served): answers from the device's SIM
// (TelephonyManager's operator and line number) instead of the carrier's gateway; called members only.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.sso.sdk.AuthThemeConfig;

import java.util.UUID;

import org.json.JSONObject;

public class AuthnHelper {

    /** any code but 103000 (success) and 200020 (page closed), which the helpers read */
    private static final String FAILED = "100001";

    private static AuthnHelper instance;

    private Context context;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * The timeout is ignored because every answer here is immediate, while the real SDK uses it as
     * the time limit for its requests.
     */
    public void setOverTime(int overTime) {
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
    }

    public void quitAuthActivity() {
    }

    /**
     * Nothing is cached in this stub, so there is nothing to clear, while the real SDK uses this
     * to delete the pre-fetched data that getPhoneInfo keeps.
     */
    public void delScrip() {
    }

    /** operatorType: 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom (by the SIM's MCC+MNC). */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("operatorType", String.valueOf(operatorOf(context)));
        } catch (Exception ignored) {
        }
        return json;
    }

    public static int operatorOf(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return 0;
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener, int requestCode) {
        listener.onGetTokenComplete(requestCode, answer(appId, false));
    }

    /**
     * Answers at once with a token and shows no login page, while the real SDK opens its login
     * page and answers only after the user confirms there.
     */
    public void loginAuth(String appId, String appKey, TokenListener listener, int requestCode) {
        listener.onGetTokenComplete(requestCode, answer(appId, true));
    }

    public void mobileAuth(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(0, answer(appId, true));
    }

    /** 103000 with a fresh token for a China Mobile SIM with mobile data and a configured app id. */
    private JSONObject answer(String appId, boolean withToken) {
        JSONObject json = new JSONObject();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (TextUtils.isEmpty(appId)) {
                json.put("resultCode", FAILED).put("resultDesc", "appId is empty");
            } else if (operatorOf(context) != 1) {
                json.put("resultCode", FAILED).put("resultDesc", "not a China Mobile SIM");
            } else if (tm == null || !tm.isDataEnabled()) {
                json.put("resultCode", FAILED).put("resultDesc", "mobile data is off");
            } else {
                json.put("resultCode", "103000").put("resultDesc", "success");
                if (withToken) {
                    json.put("token", UUID.randomUUID().toString().replace("-", ""));
                    json.put("authType", 2).put("authTypeDes", "gateway").put("openId", appId + "-" + tm.getLine1Number().hashCode());
                }
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
