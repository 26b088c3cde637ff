/*
 * Runs the QQ login flow through the Tencent SDK and forwards the result to LoginApi. login stores
 * the context, action, handler and failure policy, creates a Tencent instance from the manifest
 * app id and starts login with a QqLoginCallback. The SDK reports through the QqLoginListener
 * methods, and onLoginData sends the token and openid to LoginApi.qqLogin. A missing network, an
 * error, a cancel or unusable data ends in finishActivity.
 */
package app.account.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import account.request.LoginApi;

import com.ixraro.mgp.sdk.mbi.account.ui.FragmentHandleAble;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentHelper {

    private static Tencent tencent;

    /**
     * Package-visible so QqLoginCallback can test it. Every login call replaces it. Both login and
     * finishActivity cast it to Activity.
     */
    static Context appContext;
    private static String loginAction;
    /**
     * getInstance shares this one object. appContext, loginAction and tencent are static, so a
     * second login replaces the first's context and action.
     */
    private static TencentHelper instance = new TencentHelper();
    private IUiListener uiListener;
    private FragmentHandleAble fragmentHandler;
    private boolean finishOnFail;

    public TencentHelper() {
    }

    public static TencentHelper getInstance() {
        return instance;
    }

    /**
     * Closes the stored context as an Activity, and only when the last login asked for it.
     */
    private void finishActivity() {
        if (this.finishOnFail) {
            ((Activity) appContext).finish();
        }

    }

    public void login(Context context, String action, FragmentHandleAble fragmentHandler, boolean finishOnFail) {
        appContext = context;
        loginAction = action;
        this.fragmentHandler = fragmentHandler;
        this.finishOnFail = finishOnFail;
        // Without a network no Tencent instance is created; a toast is shown and the activity may
        // be finished.
        if (IpInfo.isNetworkAvailable(context)) {
            String appId = AppInfo.getAppId(context);
            tencent = Tencent.createInstance(appId, context);
            this.uiListener = new QqLoginCallback(this);
            tencent.login((Activity) appContext, "all", this.uiListener);
        } else {
            if (appContext != null) {
                Toast.makeText(appContext, ResourceUtil.getStringId("mgp_sdk_2_0_error_common_net"), Toast.LENGTH_SHORT).show();
            }

            this.finishActivity();
        }
    }

    /**
     * Reached only after the SDK returned a non-empty JSON object. getString throws JSONException
     * when a key is absent, which lands in the catch block; present but empty values take the
     * finishActivity branch without notifying the handler.
     */
    final void onLoginData(JSONObject values) {
        if (values != null && !TextUtils.isEmpty(values.toString())) {
            try {
                String accessToken = values.getString("access_token");
                String expiresIn = values.getString("expires_in");
                String openid = values.getString("openid");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openid)) {
                    // Stores the token and openid on the Tencent instance from the latest login
                    // call before handing them to LoginApi.
                    tencent.setAccessToken(accessToken, expiresIn);
                    tencent.setOpenId(openid);
                    LoginApi.getInstance().qqLogin(appContext, accessToken, openid, loginAction, this.fragmentHandler, this
                            .finishOnFail);
                } else {
                    this.finishActivity();
                }
            } catch (Exception e) {
                // Only the "login" and "switch" actions notify the handler; any other action just
                // finishes the activity.
                if ("login".equals(loginAction)) {
                    this.fragmentHandler.handleLoginResult(false, appContext.getString(ResourceUtil.getStringId
                                    ("mgp_sdk_2_0_toast_login_fail")), null, null,
                            null, "q");
                } else if ("switch".equals(loginAction)) {
                    this.fragmentHandler.handleSwitchUser(false, appContext.getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_fail")), null, null,
                            null, "q");
                }

                this.finishActivity();
                AccountLogger.logAlways("登录Exception=" + e);
            }

        }
    }

    public IUiListener getUiListener() {
        return this.uiListener;
    }

    /**
     * An inner class, so each listener is bound to the TencentHelper whose finishActivity it
     * calls.
     */
    class QqLoginListener implements IUiListener {
        QqLoginListener() {
        }

        // implemented by subclasses
        protected void onLoginJson(JSONObject values) {
            // Throwing null raises NullPointerException when a subclass does not override this
            // hook.
            throw null;
        }

        public void onComplete(Object value) {
            // A null result or an empty JSON object counts as failure. A value that is not a
            // JSONObject would throw ClassCastException at the cast.
            if (value != null && ((JSONObject) value).length() != 0) {
                this.onLoginJson((JSONObject) value);
            } else {
                TencentHelper.this.finishActivity();
            }

        }

        public void onError(UiError uiError) {
            TencentHelper.this.finishActivity();
        }

        public void onCancel() {
            // The toast needs a stored context. finishActivity runs in either case.
            if (TencentHelper.appContext != null) {
                Toast.makeText(TencentHelper.appContext, ResourceUtil.getStringId("mgp_sdk_3_0_login_cancel"), Toast.LENGTH_SHORT).show();
            }

            TencentHelper.this.finishActivity();
        }
    }
}
