/*
 * Runs three requests on the UniAccountHelper SDK. login calls mobileAuth with the verify id pair
 * from the shared CarrierConfig. preloadToken calls preGetToken and requestToken calls
 * requestToken, both with the login id pair. Each method first rejects a null context or a call
 * made off the main thread, reporting the failure through the callback. It then initialises the
 * helper and passes it a listener that holds this object and the caller's callback. requestToken
 * also needs an access code already stored through setAccessCode.
 */
package app.carrier.auth;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import app.platform.CarrierConfig;

public class OneKeyAuth {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static OneKeyAuth instance;

    /**
     * Access code that requestToken consumes. It is volatile and also read and written through
     * synchronized accessors, so a value set on another thread is visible on the main thread.
     */
    public volatile String accessCode;

    public void login(Context context, AnlCallback callback) {

        if (context == null) {
            CallbackUtil.doCallback(callback, false, "context is null");
            return;
        }

        // Failures are reported with success false instead of being thrown. The message asks the
        // caller to start the request on the main thread.
        if (!isMainThread()) {
            CallbackUtil.doCallback(callback, false, "请在主线程中发起请求");
            return;
        }

        UniAccountHelper uniAuthHelper = UniAccountHelper.getInstance();
        if (uniAuthHelper == null) {
            CallbackUtil.doCallback(callback, false, "UniAccountHelper is null");
            return;
        }

        // init runs on every request, so new ids in CarrierConfig take effect on the next call.
        uniAuthHelper.init(context,
                CarrierConfig.getInstance().cuVerifyAppId,
                CarrierConfig.getInstance().cuVerifyAppKey);

        // The SDK's answer arrives later on CuCheckCodeListener, which gets both this object and
        // the caller's callback. The timeout is 5000 unless CarrierConfig.setTimeout changed it.
        uniAuthHelper.mobileAuth(CarrierConfig.getInstance().timeout, new CuCheckCodeListener(this, callback));

    }

    public void preloadToken(Context context, AnlCallback callback) {

        if (context == null) {
            CallbackUtil.doCallback(callback, false, "context is null");
            return;
        }

        if (!isMainThread()) {
            CallbackUtil.doCallback(callback, false, "请在主线程中发起请求");
            return;
        }

        UniAccountHelper uniAuthHelper = UniAccountHelper.getInstance();
        if (uniAuthHelper == null) {
            CallbackUtil.doCallback(callback, false, "UniAuthHelper is null");
            return;
        }

        // Uses the login pair, not the verify pair that login uses. These ids stay null until
        // CarrierConfig.configLogin stores them for open type 2.
        uniAuthHelper.init(context,
                CarrierConfig.getInstance().cuLoginAppId,
                CarrierConfig.getInstance().cuLoginAppKey);

        uniAuthHelper.preGetToken(CarrierConfig.getInstance().timeout, new CuAccessCodeListener(this, callback));
    }

    public void requestToken(Context context, AnlCallback callback) {

        if (context == null) {
            CallbackUtil.doCallback(callback, false, "context is null");
            return;
        }

        if (!isMainThread()) {
            CallbackUtil.doCallback(callback, false, "请在主线程中发起请求");
            return;
        }

        // Read once into a local, so the check and the request use the same value even if
        // setAccessCode runs in between. A null or empty code fails before the helper is touched.
        String accessCode = getAccessCode();
        if (TextUtils.isEmpty(accessCode)) {
            CallbackUtil.doCallback(callback, false, "accessCode is null");
            return;
        }

        UniAccountHelper uniAuthHelper = UniAccountHelper.getInstance();
        if (uniAuthHelper == null) {
            CallbackUtil.doCallback(callback, false, "UniAccountHelper is null");
            return;
        }

        uniAuthHelper.init(context,
                CarrierConfig.getInstance().cuLoginAppId,
                CarrierConfig.getInstance().cuLoginAppKey);

        // The stored code is passed to the SDK together with a CuTokenListener that holds this
        // object and the callback.
        uniAuthHelper.requestToken(CarrierConfig.getInstance().timeout, accessCode,
                new CuTokenListener(this, callback));

    }

    /**
     * The outer test skips locking once the instance exists. The inner test stops two threads that
     * both saw null from each creating an instance.
     */
    public static OneKeyAuth getInstance() {
        if (instance == null) {
            synchronized (OneKeyAuth.class) {
                if (instance == null) {
                    instance = new OneKeyAuth();
                }
            }
        }
        return instance;
    }

    public static boolean isMainThread() {
        // True only when the current thread is the thread of the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final synchronized String getAccessCode() {
        return accessCode;
    }

    public final synchronized void setAccessCode(String code) {
        accessCode = code;
    }

}
