/*
 * Turns the result of a getPhoneInfo request into the JSON string passed to
 * CallbackUtil.doCallback. Only resultCode 103000 counts as success, and then an AccessCodeBean
 * with operator 1 is serialized. Otherwise the response JSON is passed through with success false.
 */
package app.carrier.auth;

import com.alibaba.fastjson.JSON;
import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.AccessCodeBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;
import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

public class CmAccessCodeListener implements TokenListener {
    public final AnlCallback callback;

    public CmAccessCodeListener(CmHelper helper, AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGetTokenComplete(int code, JSONObject jsonObject) {
        String msg = "";
        Logger.d("CMHelper", "[requestAccessCode]" + jsonObject);
        boolean success = false;
        try {
            msg = jsonObject.toString();
            // optInt returns 0 when resultCode is absent, so such a response fails and keeps the
            // raw JSON as msg.
            if (103000 == jsonObject.optInt("resultCode")) {
                AccessCodeBean item = new AccessCodeBean();
                item.setAccessCode("");
                item.setPhone("");
                item.setOperator(1);
                msg = JSON.toJSONString(item);
                success = true;
            }
        } catch (Exception e) {
            // If jsonObject is null, toString throws before msg is reassigned, so the callback
            // gets an empty string with success false.
            e.printStackTrace();
        }
        CallbackUtil.doCallback(callback, success, msg);
    }
}
