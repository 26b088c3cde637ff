/*
 * Parses the pre-login result string that CtAuth returns. Success needs result 0, a non-empty data
 * field that holds a nested JSON string, and a non-empty number inside it. Then an AccessCodeBean
 * with operator 3, the access code, the expiry time, reqId and gwAuth is serialized and reported.
 * Any other outcome, malformed JSON included, reports the raw dataJson with success false.
 */
package app.carrier.auth;

import android.text.TextUtils;

import cn.com.chinatelecom.account.api.ResultListener;

import com.alibaba.fastjson.JSON;
import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.AccessCodeBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

import org.json.JSONObject;

import app.util.LogTag;

public class CtAccessCodeListener implements ResultListener {
    public final AnlCallback callback;

    public CtAccessCodeListener(CtHelper helper, AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String dataJson) {
        Logger.d("CTHelper", "CT accessCode result : " + dataJson);
        boolean success = false;
        String msg;
        try {
            // A dataJson that is not valid JSON throws here and goes straight to the catch.
            JSONObject response = new JSONObject(dataJson);
            int statusCode = response.optInt("result");
            // reqId is read from the outer object, not from data, and is attached as an extra.
            String reqId = response.optString("reqId");
            msg = dataJson;
            if (statusCode == 0) {
                // data is itself a JSON string, so it is parsed a second time below.
                String data = response.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject json = new JSONObject(data);
                    String number = json.optString("number");
                    // Only the phone number decides success. accessCode and expiredTime may still
                    // be empty strings when set.
                    if (!TextUtils.isEmpty(number)) {
                        AccessCodeBean item = new AccessCodeBean();
                        item.setPhone(number);
                        item.setOperator(3);
                        item.setAccessCode(json.optString("accessCode"));
                        item.setExpiredTime(json.optString("expiredTime"));
                        item.setOthers("reqId", reqId);
                        item.setOthers("gwAuth", json.optString("gwAuth"));
                        msg = JSON.toJSONString(item);
                        success = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.force("CTHelper", LogTag.builder("CT accessCode error:").append(e.getMessage()).toString());
            e.printStackTrace();
            // msg must be assigned here because the exception can occur before the assignment in
            // the try, and Java requires msg to be definitely assigned before the callback.
            msg = dataJson;
        }
        CallbackUtil.doCallback(callback, success, msg);
    }
}
