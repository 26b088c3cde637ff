/*
 * Handles the loginAuth result. On resultCode 103000 it stores the returned token on the shared
 * CmHelper. If that token is non-empty, it serializes a TokenBean with operator 1 and the openId,
 * authType and authTypeDes values as extras, and reports success. Every other path reports the raw
 * response JSON with success false. The token is stored on the helper before the empty check, so
 * an empty token is still written there.
 */
package app.carrier.auth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.TokenBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;
import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

public class CmLoginListener implements TokenListener {

    public final CmHelper helper;
    public final AnlCallback callback;

    public CmLoginListener(CmHelper helper, AnlCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onGetTokenComplete(int code, JSONObject jsonObject) {
        boolean success = false;
        String msg;
        Logger.d("CMHelper", "[login]-[onGetTokenComplete] " + code);
        Logger.d("CMHelper", "[login]-[onGetTokenComplete] " + jsonObject);
        try {
            msg = jsonObject.toString();
            if (103000 == jsonObject.optInt("resultCode")) {
                String token = jsonObject.optString("token");
                // The token is written to the helper before the check, so a later getToken returns
                // it even if this callback reports failure.
                CmHelper.setToken(helper, token);
                if (!TextUtils.isEmpty(CmHelper.getToken(helper))) {
                    TokenBean item = new TokenBean();
                    item.setOperator(1);
                    item.setToken(CmHelper.getToken(helper));

                    // 运营商内部信息: openId, authType,authTypeDes
                    String openId = jsonObject.optString("openId");
                    int authType = jsonObject.optInt("authType");
                    String authTypeDes = jsonObject.optString("authTypeDes");
                    // authType is read as an int and turned into a string. A missing field gives
                    // optInt's default of 0, so the extra reads "0".
                    item.setOthers("authType", "" + authType);
                    item.setOthers("authTypeDes", authTypeDes);
                    item.setOthers("openId",openId);
                    msg = JSON.toJSONString(item);
                    success = true;
                } else {
                    msg = jsonObject.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Sets msg again so that a failure partway through building the bean still reports the
            // raw response.
            msg = jsonObject.toString();
        }
        CallbackUtil.doCallback(callback, success, msg);
    }
}
