/*
 * Parses an access-code result string. Success needs resultCode "0", a non-empty resultData, and a
 * non-empty accessCode inside it. On success it reports an AccessCodeBean with the mobile number
 * and operator 2, and also hands the access code to the OneKeyAuth helper through setAccessCode.
 * Every other case, parse errors included, reaches the final failure callback with the raw result.
 */
package app.carrier.auth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.AccessCodeBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;
import com.unicom.xiaowo.account.shield.ResultListener;

import org.json.JSONObject;

import app.util.LogTag;

public class CuAccessCodeListener implements ResultListener {
    public final OneKeyAuth helper;
    public final AnlCallback callback;

    public CuAccessCodeListener(OneKeyAuth helper, AnlCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        try {
            Logger.d("CUHelper", "CU access code" + result);
            JSONObject json = new JSONObject(result);
            String code = json.optString("resultCode");
            String data = json.optString("resultData");
            // resultCode is compared as a string. optString also turns a numeric 0 in the JSON
            // into "0", so both forms pass.
            if ("0".equals(code) && !TextUtils.isEmpty(data)) {
                JSONObject object = new JSONObject(data);
                String accessCode = object.optString("accessCode");
                if (!TextUtils.isEmpty(accessCode)) {
                    // optString yields "" when mobile is absent, so the bean can carry an empty
                    // phone while still reporting success.
                    String phone = object.optString("mobile");
                    AccessCodeBean item = new AccessCodeBean();
                    item.setPhone(phone);
                    item.setOperator(2);
                    item.setAccessCode(accessCode);
                    // Stored on the helper before the success callback is invoked.
                    helper.setAccessCode(accessCode);
                    CallbackUtil.doCallback(callback, true, JSON.toJSONString(item));
                    // Returning here skips the failure callback at the end of the method.
                    return;
                }
            }
        } catch (Exception e) {
            Logger.force("CUHelper", LogTag.builder("error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        CallbackUtil.doCallback(callback, false, result);
    }
}
