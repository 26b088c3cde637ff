/*
 * AuthChannel backed by the China Mobile SDK. init stores the app id and key and gets the
 * AuthnHelper, so it must run before any other method, since authHelper and authInfo start null.
 * Each request method sets busy before calling the SDK, and the listener clears it when the SDK
 * answers. requestLoginToken reports plain text, while getCheckCode and loginAuth share
 * TokenResultListener, which exchanges a 103000 token through RequestUtil.getNewToken and wraps it
 * with CommonUtil.buildResultJson. The single instance comes from a lazily loaded holder class.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.DraranoLoginCallback;
import com.drarano.allnetlogin.sdk.util.CommonUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;
import com.drarano.allnetlogin.sdk.util.RequestUtil;

import org.json.JSONObject;

/**
 * 移动渠道（600002）：直接使用移动的 AuthnHelper，只支持移动卡
 */
public class CmAuthHelper implements AuthChannel {

    private static final String TAG = "CmAuthHelper";

    private AuthnHelper authHelper;
    private ChannelAuthInfo authInfo;
    /**
     * Set true when a request starts, and false when the SDK answers or prepare runs.
     */
    boolean busy = false;

    private CmAuthHelper() {
    }

    public static CmAuthHelper getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void init(Context context, ChannelAuthInfo authInfo) {
        this.authInfo = authInfo;
        authHelper = AuthnHelper.getInstance(context);
    }

    @Override
    public void prepare(Context context) {
        // Closing any open auth page and clearing busy lets a new request start even if an earlier
        // one never answered.
        authHelper.quitAuthActivity();
        busy = false;
    }

    @Override
    public void setDebugMode(Context context, boolean isDebug) {
    }

    @Override
    public void setUiConfig(Context context, AuthUiConfig authUiConfig) {
        // The theme is built by AllNetAuthClient from the given AuthUiConfig.
        authHelper.setAuthThemeConfig(AllNetAuthClient.getInstance().buildThemeConfig(context, authUiConfig));
    }

    /**
     * 预取号，结果为文字
     */
    @Override
    public void requestLoginToken(final Context context, final DraranoCallback callback) {
        busy = true;
        authHelper.getPhoneInfo(authInfo.getAppId(), authInfo.getAppKey(), new TokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject json) {
                LogUtil.i(TAG, "getPhoneInfo: " + json);
                // 103000 is the only success code; on failure the whole JSON is appended to the
                // message.
                boolean success = "103000".equals(json.optString("resultCode"));
                callback.onResult(success, success ? context.getString(R.string.get_login_access_code_success)
                        : context.getString(R.string.get_login_access_code_fail) + " : " + json);
                busy = false;
            }
        }, 0);
    }

    /**
     * 一键登录取 token
     */
    @Override
    public void getCheckCode(Context context, DraranoCallback callback) {
        busy = true;
        authHelper.loginAuth(authInfo.getAppId(), authInfo.getAppKey(),
                new TokenResultListener(context, callback, R.string.get_login_token_success, R.string.get_login_token_fail), 0);
    }

    /**
     * 本机号码校验取 token
     */
    @Override
    public void loginAuth(Context context, DraranoCallback callback) {
        busy = true;
        authHelper.mobileAuth(authInfo.getAppId(), authInfo.getAppKey(),
                new TokenResultListener(context, callback, R.string.get_check_code_token_success, R.string.get_check_code_token_fail));
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public void release() {
        authHelper.delScrip();
    }

    /**
     * 103000 且有 token 时换成新 token 返回；200020 为授权页返回键
     */
    final class TokenResultListener implements TokenListener {

        final Context context;
        final DraranoCallback callback;
        final int successText;
        final int failText;

        TokenResultListener(Context context, DraranoCallback callback, int successText, int failText) {
            this.context = context;
            this.callback = callback;
            this.successText = successText;
            this.failText = failText;
        }

        @Override
        public void onGetTokenComplete(int code, JSONObject json) {
            LogUtil.i(TAG, "token result: " + json);
            // busy is cleared before any branch, so it resets even in the back-press case.
            busy = false;
            String resultCode = json.optString("resultCode");
            String token = json.optString("token");
            // 200020 reaches onPageBackPressed only for a DraranoLoginCallback; with a plain
            // DraranoCallback it falls through to the failure branch.
            if ("200020".equals(resultCode) && callback instanceof DraranoLoginCallback) {
                ((DraranoLoginCallback) callback).onPageBackPressed();
            } else if ("103000".equals(resultCode) && !TextUtils.isEmpty(token)) {
                String newToken = RequestUtil.getNewToken(context, token, ChannelType.CHANNEL_CM.channelId, "", "", "");
                callback.onResult(true, CommonUtil.buildResultJson(true, context.getString(successText), newToken));
            } else {
                // On failure, the raw SDK JSON is passed as resultMsg.
                callback.onResult(false, CommonUtil.buildResultJson(false, context.getString(failText), json.toString()));
            }
        }
    }

    /**
     * The holder class loads only on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class InstanceHolder {
        static CmAuthHelper instance = new CmAuthHelper();
    }
}
