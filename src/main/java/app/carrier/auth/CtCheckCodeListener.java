/*
 * Follows the same parsing path as the other pre-login listeners for CtHelper, but the required
 * field is accessCode rather than number. The result is a CheckCodeBean whose check code is that
 * access code. The phone number, expiry time, reqId and gwAuth travel as extras with operator 3. A
 * non-zero result, empty data, an empty accessCode or unparsable JSON all report the raw dataJson
 * with success false.
 */
package app.carrier.auth;

import android.text.TextUtils;

import cn.com.chinatelecom.account.api.ResultListener;

import com.alibaba.fastjson.JSON;
import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.CheckCodeBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

import org.json.JSONObject;

import app.util.LogTag;

public class CtCheckCodeListener implements ResultListener {
    public final AnlCallback callback;

    public CtCheckCodeListener(CtHelper helper, AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String dataJson) {
        Logger.d("CTHelper", "CT checkcode result : " + dataJson);
        boolean success = false;
        String msg;
        try {
            JSONObject response = new JSONObject(dataJson);
            // optInt returns 0 when result is absent, so a response without it still passes this
            // check, and success then depends on data.
            int statusCode = response.optInt("result");
            String reqId = response.optString("reqId");
            msg = dataJson;
            if (statusCode == 0) {
                String data = response.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject json = new JSONObject(data);
                    String accessCode = json.optString("accessCode");
                    if (!TextUtils.isEmpty(accessCode)) {
                        CheckCodeBean item = new CheckCodeBean();
                        item.setCheckCode(accessCode);
                        // optString returns "" when number is missing, so the phone extra can be
                        // empty while success is still true.
                        item.setOthers("phone", json.optString("number"));
                        item.setOperator(3);
                        item.setOthers("expiredTime", json.optString("expiredTime"));
                        item.setOthers("reqId", reqId);
                        item.setOthers("gwAuth", json.optString("gwAuth"));
                        msg = JSON.toJSONString(item);
                        success = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.force("CTHelper", LogTag.builder("CT checkcode error:").append(e.getMessage()).toString());
            e.printStackTrace();
            // Assigned again because the parse can throw before msg is first set, and Java
            // requires it to be definitely assigned before the callback.
            msg = dataJson;
        }
        CallbackUtil.doCallback(callback, success, msg);
    }
}
