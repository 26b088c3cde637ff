/*
 * Sends the GET that fetches app id information for one open type. It signs the call with apiKey
 * and apiSecret from CarrierConfig and copies the request's fields into headers. It picks the test
 * or production URL by testMode and leaves the reply to AppConfigHttpCallback.
 */
package app.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.http.HttpHelper;
import com.cmcc.allnetlogin.model.AppConfigReq;
import com.cmcc.allnetlogin.utils.Base64;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;
import com.cmcc.allnetlogin.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util.LogTag;

public class AppConfigRequester {

    public static void fetchAppConfig(AppConfigReq req, AnlCallback callback) {
        // A null request, or open type "0", fails at once with an unknown-carrier-type message,
        // and nothing is sent.
        if (req == null || String.valueOf(0).equals(req.getOpenType())) {
            CallbackUtil.doCallback(callback, false, "运营商类型未知，无法获取应用信息");
            return;
        }
        String auth = "";
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        String apiKey = CarrierConfig.getInstance().apiKey;
        String apiSecret = CarrierConfig.getInstance().apiSecret;
        // One timestamp feeds both the hash and the time field, so the receiver can rebuild the
        // same sign. For example, key "k", secret "s" and time 1000 hash the string "ks1000".
        long time = System.currentTimeMillis();
        try {
            /* 生成Authorization */
            // sign = md5(apiKey + apiSecret + time), Authorization = base64 of json {apiKey, time, sign}
            String sign = apiKey + apiSecret + time;
            sign = MD5Util.getMD5(sign);
            JSONObject authObj = new JSONObject();
            authObj.put("apiKey", apiKey);
            authObj.put("time", time);
            authObj.put("sign", sign);
            Logger.d("PlatformManager", "apiKey:" + apiKey);
            Logger.d("PlatformManager", "time:" + time);
            Logger.d("PlatformManager", "sign:" + sign);
            auth = Base64.encodeBase64(authObj.toString());
        } catch (Exception e) {
            Logger.e("PlatformManager", LogTag.start("createAuth error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        // If building the signature threw, auth is still empty and the request is sent with an
        // empty Authorization header.
        headers.put("Authorization", auth);
        headers.put("openType", req.getOpenType());
        headers.put("eaId", req.getEaId());
        headers.put("osType", req.getOsType());
        // eaType is joined with an empty string to turn it into a header value.
        headers.put("eaType", req.getEaType() + "");
        String url;
        if (CarrierConfig.getInstance().testMode) {
            url = "http://open.platform.example/test_api/v1/uniauth/getAppIdInfo";
        } else {
            url = "https://open.platform.example/api/v1/uniauth/getAppIdInfo";
        }
        HttpHelper.instance().get(url, headers, new AppConfigHttpCallback(callback));
    }

}
