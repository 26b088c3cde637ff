/*
 * Parses a token result. When resultCode is "0" and resultData is non-empty, access_token and
 * expires_in from the nested JSON become a TokenBean with operator 2 and an empty phone, reported
 * as success. Otherwise, or when parsing throws, the raw result is reported with success false.
 */
package app.carrier.auth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.TokenBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;
import com.unicom.xiaowo.account.shield.ResultListener;

import org.json.JSONObject;

import app.util.LogTag;

public class CuTokenListener implements ResultListener {
    public final AnlCallback callback;

    public CuTokenListener(OneKeyAuth helper, AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        try {
            Logger.d("CUHelper", "CU token " + result);
            TokenBean item = new TokenBean();
            JSONObject json = new JSONObject(result);
            String code = json.optString("resultCode");
            String data = json.optString("resultData");
            if ("0".equals(code) && !TextUtils.isEmpty(data)) {
                JSONObject object = new JSONObject(data);
                // Unlike the other listeners in this package that take a OneKeyAuth, the token is
                // not checked for emptiness, so a missing access_token still reports success with
                // an empty token.
                item.setToken(object.optString("access_token"));
                item.setExpiresIn(object.optString("expires_in"));
                item.setOperator(2);
                item.setPhone("");
                CallbackUtil.doCallback(callback, true, JSON.toJSONString(item));
                // Returning here skips the failure callback at the end of the method.
                return;
            }
        } catch (Exception e) {
            Logger.force("CUHelper", LogTag.builder(" CU token异常:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        // Reached on a code other than "0", an empty resultData, or an exception while parsing
        // either JSON level.
        CallbackUtil.doCallback(callback, false, result);
    }
}
