package com.dalvanix.raccoon_app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import account.request.LoginApi;
import app.account.core.ResourceUtil;
import app.account.core.WeChatLogin;
import app.login.LoginParams;

import com.ixraro.mgp.sdk.mbi.account.ui.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.ui.LoadingDialogFragment;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    String[] result;

    @Test
    public void authCodeLogsIn() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ResourceUtil.init(app);
        LoginApi.getInstance().init2(app, new LoginParams(app, "1000001", "standin-app-secret", "2001", "4001",
                false, 0, false, false, true, false));
        FragmentHandleAble handler = new FragmentHandleAble() {
            public void handleLoginResult(boolean ok, String info, String uid, String token, String cn, String subType) { result = new String[]{"" + ok, uid, token, cn, subType}; }
            public void handleAgreementSuccess(int seconds, String uid, String token, String phoneNum, String timestamp, String subType) {}
            public void finishActivity() {}
            public void switchDialog(String flag, Bundle bundle) {}
            public void showLoading(String title, LoadingDialogFragment.OnCancelListener l) {}
            public void dismissLoading() {}
            public void handleSwitchUser(boolean ok, String info, String uid, String token, String cn, String subType) {}
            public void onRegisterPress() {}
            public void onRegisterSuccess(String username, String password, String accountType) {}
            public void onCallPayHistory() {}
        };
        WeChatLogin wx = WeChatLogin.getInstance();
        System.out.println("installed " + wx.checkWxInstalled(app));
        wx.login(app, "login", handler);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=wx0000000000000001";
        args.bundle = bundle;
        System.out.println("sent " + MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("intent " + intent);
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        for (long end = System.currentTimeMillis() + 10000; result == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        System.out.println(java.util.Arrays.toString(result));
    }
}
