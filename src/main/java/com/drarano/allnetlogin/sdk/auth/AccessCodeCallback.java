/*
 * Handles the result of an access-code request. It first sends the caller a success or failure
 * message built from string resources, with the SDK text added on failure. Then, for any operator
 * other than OP_CMCC, it reads the "phone" field of a successful result into the owning client, so
 * a later getCheckCode can open the auth page without another lookup. It clears the owner's busy
 * flag last.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  getLoginAccessCode 的回调，记录返回的手机号
 */
class AccessCodeCallback implements AnlCallback {
    final AllNetAuthClient owner;
    final Context context;
    final DraranoCallback callback;

    AccessCodeCallback(AllNetAuthClient owner, Context context, DraranoCallback callback){
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isSuccess, String desc) {
        LogUtil.i(owner.tag, "getLoginAccessCode, isSuccess = " + isSuccess + ",  des = " + desc);
        String result = isSuccess ? context.getString(R.string.get_login_access_code_success) :
                context.getString(R.string.get_login_access_code_fail) + " : " + desc;
        callback.onResult(isSuccess, result);

        // The caller is notified before the number is stored and before busy is cleared, so
        // isBusy() still returns true inside the caller's onResult.
        if (isSuccess && AuthManager.getOperatorType(context) != AuthManager.OP_CMCC){
            try {
                JSONObject json = new JSONObject(desc);
                owner.phoneNumber = json.optString("phone");
            } catch (JSONException e) {
                LogUtil.e(owner.tag, "getLoginAccessCode get mobile from result exception: " + e.getMessage());
            }
        }

        owner.busy = false;
    }
}
