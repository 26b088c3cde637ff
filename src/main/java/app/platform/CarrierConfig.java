/*
 * Holds process-wide carrier-auth settings: platform API credentials, the test-mode switch, the
 * SDK timeout, and one id/key pair per open type for login and for verification. configLogin and
 * configVerify store a pair from an AppConfigBean for open type 1, 2 or 3 and report the outcome
 * through the callback. For type 3 they also initialise CtAuth with the new pair. OneKeyAuth and
 * AppConfigRequester read the public fields directly through getInstance.
 */
package app.platform;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.AppConfigBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

public class CarrierConfig {

    public static CarrierConfig instance;

    public String apiKey;

    public String apiSecret;

    /**
     * When true, AppConfigRequester sends its request to the test URL instead of the production
     * one.
     */
    public boolean testMode;

    public String cmLoginAppId;
    public String cmLoginAppKey;

    public String cuLoginAppId;
    public String cuLoginAppKey;

    public String ctLoginAppId;
    public String ctLoginAppKey;

    public String cmVerifyAppId;
    public String cmVerifyAppKey;

    public String cuVerifyAppId;
    public String cuVerifyAppKey;

    public String ctVerifyAppId;
    public String ctVerifyAppKey;

    /**
     * Passed as the timeout to every UniAccountHelper call in OneKeyAuth.
     */
    public int timeout = 5000;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static CarrierConfig getInstance() {
        if (instance == null) {
            synchronized (CarrierConfig.class) {
                if (instance == null) {
                    instance = new CarrierConfig();
                }
            }
        }
        return instance;
    }

    public synchronized void setTimeout(int time) {
        timeout = time;
    }

    public void configLogin(Context context, AppConfigBean bean, AnlCallback callback) {
        // A login pair needs a bean with a non-empty id and key. Otherwise the call fails and
        // leaves the stored pairs unchanged.
        if (bean == null || TextUtils.isEmpty(bean.getAppId()) || TextUtils.isEmpty(bean.getAppKey())) {
            Logger.e("PlatformConfig", "login config is null.");
            CallbackUtil.doCallback(callback, false, "one key login config error");
            return;
        }
        String tip;
        // Only types 1, 2 and 3 store a pair, and any other type fails without changing a field.
        // For example, type 2 fills cuLoginAppId and cuLoginAppKey, which OneKeyAuth.preloadToken
        // and requestToken read.
        switch (bean.getOpenType()) {
            case 1:
                tip = "CM one key config success";
                cmLoginAppId = bean.getAppId();
                cmLoginAppKey = bean.getAppKey();
                break;
            case 2:
                tip = "CU one key config success";
                cuLoginAppId = bean.getAppId();
                cuLoginAppKey = bean.getAppKey();
                break;
            case 3:
                tip = "CT one key config success";
                ctLoginAppId = bean.getAppId();
                ctLoginAppKey = bean.getAppKey();
                // init login sdk
                CtAuth
                        .getInstance()
                        .init(context, ctLoginAppId, ctLoginAppKey, new CtConfigTraceLogger(this));
                break;
            default:
                Logger.e("PlatformConfig", "error open type");
                CallbackUtil.doCallback(callback, false, "notype one key config fail");
                return;
        }
        // Success is reported only after the pair is stored, with a message naming the open type.
        CallbackUtil.doCallback(callback, true, tip);
    }

    public void configVerify(Context context, AppConfigBean bean, AnlCallback callback) {
        // Only a null bean is rejected here; an empty id or key is stored as given.
        if (bean == null) {
            Logger.e("PlatformConfig", "login config is null.");
            CallbackUtil.doCallback(callback, false, "verify config error");
            return;
        }
        String tip;
        switch (bean.getOpenType()) {
            case 1:
                tip = "CM verify config success";
                cmVerifyAppId = bean.getAppId();
                cmVerifyAppKey = bean.getAppKey();
                break;
            case 2:
                tip = "CU verify config success";
                // Type 2 fills the pair that OneKeyAuth.login passes to UniAccountHelper.init.
                cuVerifyAppId = bean.getAppId();
                cuVerifyAppKey = bean.getAppKey();
                break;
            case 3:
                tip = "CT verify config success";
                ctVerifyAppId = bean.getAppId();
                ctVerifyAppKey = bean.getAppKey();
                // init verify sdk
                CtAuth
                        .getInstance()
                        .init(context, ctVerifyAppId, ctVerifyAppKey, new CtVerifyTraceLogger(this));
                break;
            default:
                Logger.e("PlatformConfig", "error open type");
                CallbackUtil.doCallback(callback, false, "notype verify config fail");
                return;
        }
        // Reached only after a pair of types 1 to 3 was stored.
        CallbackUtil.doCallback(callback, true, tip);
    }

    public void setTag(String tag) {

    }

    public void setTag2(String tag) {

    }

}
