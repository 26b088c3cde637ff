/*
 * Sends CtAuth pre-login requests, with one method for each form of result. All three send the
 * same request with settings built from CarrierConfig. They differ only in which listener turns
 * the answer into a check code, an access code or a token for the AnlCallback.
 */
package app.carrier.auth;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import com.cmcc.allnetlogin.client.AnlCallback;

import app.platform.CarrierConfig;

public class CtHelper {

    /**
     * Shared instance, created on the first call to getInstance.
     */
    public static CtHelper instance;

    public static CtHelper getInstance() {
        if (instance == null) {
            synchronized (CtHelper.class) {
                instance = new CtHelper();
            }
        }
        return instance;
    }

    /**
     * Reads the timeout on every call, so config changes take effect on the next request. The
     * first two values are timeout and the third is twice it; for example, 5000 gives (5000, 5000,
     * 10000).
     */
    public final CtSetting buildSetting() {
        int timeout = CarrierConfig.getInstance().timeout;
        return new CtSetting(timeout, timeout, timeout * 2);
    }

    /**
     * 一键登录 预登录接口
     */
    public void preLoginForCheckCode(Context context, AnlCallback listener) {
        CtAuth.getInstance().requestPreLogin(buildSetting(), new CtCheckCodeListener(this, listener));
    }

    public void preLoginForAccessCode(Context context, AnlCallback listener) {
        CtAuth.getInstance().requestPreLogin(buildSetting(), new CtAccessCodeListener(this, listener));
    }

    public void preLoginForToken(Context context, AnlCallback listener) {
        CtAuth.getInstance().requestPreLogin(buildSetting(), new CtTokenListener(this, listener));
    }
}
