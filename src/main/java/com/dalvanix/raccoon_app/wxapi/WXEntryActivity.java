/*
 * Receives WeChat's callback intent, lets IWXAPI parse it into onReq or onResp, and finishes
 * itself once the intent is handled. Only a successful SendAuth response goes on to LoginApi; a
 * failed one is reported through WeChatLogin.
 */
package com.dalvanix.raccoon_app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import account.request.LoginApi;
import app.account.core.AppInfo;
import app.account.core.ResourceUtil;
import app.account.core.WeChatLogin;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权结果的入口：授权码交给 LoginApi.weixinLogin 换帐号，结果经 WeChatLogin 回到发起登录的界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppInfo.getWxAppId(this), true);
        // handleIntent returns false when the intent carries nothing the API can handle, and the
        // activity then closes at once.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest WeChat callback.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK logs in; responses that are not SendAuth fall through
        // to finish without any callback.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginApi.getInstance().weixinLogin((SendAuth.Resp) resp, getApplicationContext(), AppInfo.getWxAppId(this));
        } else if (resp instanceof SendAuth.Resp) {
            // 用户取消或拒绝授权
            WeChatLogin.getInstance().loginFail(getString(ResourceUtil.getStringId(
                    resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "mgp_sdk_3_0_login_cancel" : "mgp_sdk_2_0_toast_login_fail")));
        }
        finish();
    }
}
