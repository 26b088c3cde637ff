/*
 * Parses a check-code result. When resultCode is "0" and the nested resultData holds a non-empty
 * accessCode, that code is reported as a CheckCodeBean with operator 2, and the phone number is
 * not read. All other cases, invalid JSON included, fall through to a single failure callback that
 * carries the raw result string.
 */
package app.carrier.auth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.CheckCodeBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;
import com.unicom.xiaowo.account.shield.ResultListener;

import org.json.JSONObject;

import app.util.LogTag;

public class CuCheckCodeListener implements ResultListener {
    public final AnlCallback callback;

    public CuCheckCodeListener(OneKeyAuth helper, AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        try {
            Logger.d("CUHelper", "CU check code;" + result);
            JSONObject json = new JSONObject(result);
            String code = json.optString("resultCode");
            String data = json.optString("resultData");
            if ("0".equals(code) && !TextUtils.isEmpty(data)) {
                JSONObject object = new JSONObject(data);
                String accessCode = object.optString("accessCode");
                if (!TextUtils.isEmpty(accessCode)) {
                    CheckCodeBean item = new CheckCodeBean();
                    item.setCheckCode(accessCode);
                    item.setOperator(2);
                    CallbackUtil.doCallback(callback, true, JSON.toJSONString(item));
                    // The early return keeps the failure callback at the bottom from running as
                    // well after success.
                    return;
                }
            }
        } catch (Exception e) {
            Logger.force("CUHelper", LogTag.builder("error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        // Reached on a code other than "0", an empty resultData, an empty accessCode, or an
        // exception in the try.
        CallbackUtil.doCallback(callback, false, result);
    }
}
