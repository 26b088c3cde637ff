/*
 * Converts the result of a mobileAuth request. A non-empty token field becomes a CheckCodeBean
 * with operator 1, serialized to JSON and reported as success; otherwise the whole response JSON
 * is reported as failure. Unlike the other listeners in this package for CmHelper, resultCode is
 * not checked here, only whether the token is present.
 */
package app.carrier.auth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.CheckCodeBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;
import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

public class CmCheckCodeListener implements TokenListener {
    public final AnlCallback callback;

    public CmCheckCodeListener(CmHelper helper, AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGetTokenComplete(int code, JSONObject jsonObject) {
        boolean success = false;
        String msg;
        Logger.d("CMHelper", "CM check code result:" + jsonObject);
        String checkCode = jsonObject.optString("token");
        // optString gives "" for a missing token, and TextUtils.isEmpty treats that as missing, so
        // the else branch runs.
        if (!TextUtils.isEmpty(checkCode)) {
            msg = checkCode;
            success = true;
            CheckCodeBean item = new CheckCodeBean();
            item.setCheckCode(msg);
            item.setOperator(1);
            msg = JSON.toJSONString(item);
        } else {
            msg = jsonObject.toString();
        }
        CallbackUtil.doCallback(callback, success, msg);
    }
}
