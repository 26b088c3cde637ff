// Stand-in for the number-auth SDK's public API (com.mobile.auth.gatewayauth, closed, not served): answers from the
// device's SIM (TelephonyManager's operator and line number) instead of the carriers' gateways; shows no page.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private TokenResultListener listener;
    private String sdkInfo;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.listener = listener;
        return instance;
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void quitLoginPage() {
    }

    /**
     * The timeout is ignored and the answer comes straight from the SIM, while the real SDK waits
     * at most that long for the carrier.
     */
    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        String vendor = vendor();
        if (vendor == null) {
            preLoginListener.onTokenFailed("", reply(null));
        } else {
            preLoginListener.onTokenSuccess(vendor);
        }
    }

    public void getLoginToken(Context context, int timeout) {
        answer();
    }

    public void getVerifyToken(int timeout) {
        answer();
    }

    private void answer() {
        if (vendor() == null) {
            listener.onTokenFailed(reply(null));
        } else {
            listener.onTokenSuccess(reply(UUID.randomUUID().toString().replace("-", "")));
        }
    }

    /** The carrier of a SIM with mobile data on, when the SDK has its info, else null. */
    private String vendor() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        // The SDK info is only checked for being non-empty, while the real SDK verifies the key it
        // holds.
        if (TextUtils.isEmpty(sdkInfo) || op == null || !tm.isDataEnabled()) {
            return null;
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return null;
        }
    }

    private static String reply(String token) {
        try {
            JSONObject json = new JSONObject().put("msg", token == null ? "no mobile data network" : "success");
            return token == null ? json.toString() : json.put("token", token).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
