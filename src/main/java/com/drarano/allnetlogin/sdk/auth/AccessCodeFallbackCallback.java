/*
 * Receives the number lookup that getCheckCode starts for operators other than OP_CMCC. A
 * successful result with parseable JSON stores its "phone" field on the owner and opens the auth
 * page. A failed result is passed unchanged to the token callback, which turns it into a failure
 * report for the caller. A successful but unparseable result is passed with false. Busy is not
 * cleared here.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 先获取号码，成功后拉起授权页，失败时交给取 token 的回调处理
 */
class AccessCodeFallbackCallback implements AnlCallback {

    final AllNetAuthClient owner;
    final Context context;
    final DraranoCallback callback;
    final AnlCallback fallbackCallback;

    AccessCodeFallbackCallback(AllNetAuthClient owner, Context context, DraranoCallback callback, AnlCallback fallbackCallback){
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.fallbackCallback = fallbackCallback;
    }

    @Override
    public void onResult(boolean isSuccess, String result) {
        LogUtil.i(owner.tag, "getLoginAccessCode2, isSuccess = " +
                isSuccess + ",  des = " + result);
        if (isSuccess) {
            try {
                JSONObject json = new JSONObject(result);
                // optString yields an empty string when "phone" is absent, so the page can still
                // open, with an empty number.
                owner.phoneNumber = json.optString("phone");
                owner.openAuthActivity(context, callback);
            } catch (JSONException e) {
                // A parse error is logged and handed to the token callback like a failure.
                LogUtil.e(owner.tag, "getLoginAccessCode get mobile from result exception: " + e.getMessage());
                fallbackCallback.onResult(false, result);
            }
        } else {
            fallbackCallback.onResult(isSuccess, result);
        }
    }
}
