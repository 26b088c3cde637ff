// Stand-in for the China Unicom account SDK (com.unicom.xiaowo.account.shield, closed, not served): answers from the
// device's SIM (TelephonyManager's operator and line number) instead of the carrier's gateway.
package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class UniAccountHelper {

    private static final UniAccountHelper INSTANCE = new UniAccountHelper();

    private Context context;
    private String appId;
    /** access codes handed out by preGetToken, each good for one requestToken */
    private final Set<String> accessCodes = new HashSet<>();

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /**
     * The timeout is ignored, and the listener runs before this returns, unlike the SDK, which
     * waits up to timeout for the carrier's gateway.
     */
    public void preGetToken(int timeout, ResultListener listener) {
        String number = number();
        JSONObject data = new JSONObject();
        try {
            if (number != null) {
                String code = newCode();
                accessCodes.add(code);
                data.put("accessCode", code).put("mobile", number.substring(0, 3) + "****" + number.substring(number.length() - 4));
            }
        } catch (Exception ignored) {
        }
        listener.onResult(reply(number, data));
    }

    public void requestToken(int timeout, String accessCode, ResultListener listener) {
        String number = number();
        JSONObject data = new JSONObject();
        try {
            if (number != null && !accessCodes.remove(accessCode)) {
                listener.onResult(new JSONObject().put("resultCode", 1).put("resultMsg", "invalid accessCode").toString());
                return;
            }
            data.put("access_token", newCode()).put("expires_in", "3600");
        } catch (Exception ignored) {
        }
        listener.onResult(reply(number, data));
    }

    public void mobileAuth(int timeout, ResultListener listener) {
        String number = number();
        JSONObject data = new JSONObject();
        try {
            data.put("accessCode", newCode());
        } catch (Exception ignored) {
        }
        listener.onResult(reply(number, data));
    }

    /** The SIM's number when this is a China Unicom SIM with mobile data on and the SDK is initialised, else null. */
    private String number() {
        if (context == null || TextUtils.isEmpty(appId) || AuthnHelper.operatorOf(context) != 2) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.isDataEnabled() ? tm.getLine1Number() : null;
    }

    private static String reply(String number, JSONObject data) {
        try {
            if (number == null) {
                return new JSONObject().put("resultCode", 1).put("resultMsg", "no China Unicom data network").toString();
            }
            return new JSONObject().put("resultCode", 0).put("resultMsg", "success").put("resultData", data).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    private static String newCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
