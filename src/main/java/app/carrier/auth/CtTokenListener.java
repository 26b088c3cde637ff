/*
 * Parses the pre-login result into a TokenBean. The nested accessCode becomes the token, with
 * phone, expiry time, reqId and gwAuth as extras and operator 3. Success needs result 0, a
 * non-empty data string and a non-empty accessCode. Otherwise the raw dataJson is reported with
 * success false. The body matches CtCheckCodeListener apart from the bean type, so a change in the
 * response format affects both.
 */
package app.carrier.auth;

import android.text.TextUtils;

import cn.com.chinatelecom.account.api.ResultListener;

import com.alibaba.fastjson.JSON;
import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.TokenBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

import org.json.JSONObject;

import app.util.LogTag;

public class CtTokenListener implements ResultListener {
    public final AnlCallback callback;

    public CtTokenListener(CtHelper helper, AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String dataJson) {
        Logger.d("CTHelper", "CT token result : " + dataJson);
        boolean success = false;
        String msg;
        try {
            JSONObject response = new JSONObject(dataJson);
            int statusCode = response.optInt("result");
            String reqId = response.optString("reqId");
            msg = dataJson;
            if (statusCode == 0) {
                // data holds nested JSON. A missing field gives "", which skips the second parse
                // and leaves success false.
                String data = response.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject json = new JSONObject(data);
                    String accessCode = json.optString("accessCode");
                    // Only the access code is required. Missing number or expiredTime values
                    // become empty extras.
                    if (!TextUtils.isEmpty(accessCode)) {
                        TokenBean item = new TokenBean();
                        item.setToken(accessCode);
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
            Logger.force("CTHelper", LogTag.builder("CT token error:").append(e.getMessage()).toString());
            e.printStackTrace();
            // Needed because an exception from the first parse leaves msg unassigned, and Java
            // requires a definite value before the callback.
            msg = dataJson;
        }
        CallbackUtil.doCallback(callback, success, msg);
    }
}
