/*
 * Runs a WX SDK OAuth login through one shared instance. checkWxInstalled must run first, because
 * it is the only place that builds and registers wxApi. login then stores the context, action and
 * callback, and sends the auth request. The SDK later answers through loginSuccess or loginFail,
 * which read the stored loginAction to choose between the login and switch-user callbacks. These
 * fields belong to the single instance, so a second login call made before the first result
 * arrives overwrites the action and callback that result is routed to.
 */
package app.account.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.interfaces.WXLoginCallbackListener;
import com.ixraro.mgp.sdk.mbi.account.ui.FragmentHandleAble;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class WeChatLogin implements WXLoginCallbackListener {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static WeChatLogin instance = new WeChatLogin();
    private Context context;
    private String loginAction;
    private FragmentHandleAble callback;
    private IWXAPI wxApi;
    private String appId;

    private WeChatLogin() {
    }

    public static WeChatLogin getInstance() {
        return instance;
    }

    /**
     * Stores the context, action and callback first, since the later result methods read them.
     * With no network, this method shows a toast and does not invoke the callback itself.
     */
    public void login(Context context, String action, FragmentHandleAble callback) {
        this.context = context;
        this.loginAction = action;
        this.callback = callback;
        if (IpInfo.isNetworkAvailable(context)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "acme_sdk_wechat_login";
            // wxApi is assigned only in checkWxInstalled, so that method has to have run on this
            // instance before login.
            wxApi.sendReq(req);
        } else {
            if (this.context != null) {
                Toast.makeText(this.context, ResourceUtil.getStringId("mgp_sdk_2_0_error_common_net"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keeps the given context only when none is stored yet, then rebuilds and registers wxApi from
     * the app id. If the SDK reports WX as not installed, it scans the installed packages of the
     * context passed in for a case-insensitive match.
     */
    public boolean checkWxInstalled(Context context) {
        if (this.context == null) {
            this.context = context;
        }
        appId = AppInfo.getWxAppId(this.context);
        wxApi = WXAPIFactory.createWXAPI(this.context, appId, true);
        wxApi.registerApp(appId);
        if (wxApi.isWXAppInstalled()) {
            return true;
        }
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void loginFail(String msg) {
        if ("login".equals(loginAction)) {
            // The msg from the SDK is passed through unchanged, with null uid, token and name.
            callback.handleLoginResult(false, msg, null, null, null, "wx");
        } else if ("switch".equals(loginAction)) {
            callback.handleSwitchUser(false, msg, null, null, null, "wx");
        }
    }

    @Override
    public void loginSuccess(String uid, String token, String userName) {
        // The name is prefixed with "TYPE:W". An action other than "login" or "switch" drops the
        // result without calling back.
        if ("login".equals(loginAction)) {
            callback.handleLoginResult(true, context.getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success")), uid, token, "TYPE:W" + userName, "wx");
        } else if ("switch".equals(loginAction)) {
            callback.handleSwitchUser(true, context.getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success")), uid, token, "TYPE:W" + userName, "wx");
        }
    }
}
