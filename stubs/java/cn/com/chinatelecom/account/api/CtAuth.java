// Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account.api, closed, not served): the pre-login
// answers from the device's SIM (TelephonyManager's operator and line number) instead of the carrier's gateway.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;

import java.util.UUID;

import org.json.JSONObject;

public class CtAuth {

    private static final CtAuth INSTANCE = new CtAuth();

    private Context context;
    private String appId;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger logger) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /** result 0 with data {number (masked), accessCode, expiredTime, gwAuth} for a China Telecom SIM with mobile data. */
    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("reqId", UUID.randomUUID().toString());
            TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (context == null || TextUtils.isEmpty(appId)) {
                json.put("result", -1).put("msg", "sdk not initialised");
            } else if (AuthnHelper.operatorOf(context) != 3) {
                json.put("result", -1).put("msg", "not a China Telecom SIM");
            } else if (!tm.isDataEnabled()) {
                json.put("result", -1).put("msg", "mobile data is off");
            } else {
                String number = tm.getLine1Number();
                JSONObject data = new JSONObject()
                        .put("number", number.substring(0, 3) + "****" + number.substring(number.length() - 4))
                        .put("accessCode", UUID.randomUUID().toString().replace("-", ""))
                        .put("expiredTime", 3600)
                        .put("gwAuth", Integer.toHexString((appId + number).hashCode()));
                json.put("result", 0).put("msg", "success").put("data", data.toString());
            }
        } catch (Exception ignored) {
        }
        listener.onResult(json.toString());
    }
}
