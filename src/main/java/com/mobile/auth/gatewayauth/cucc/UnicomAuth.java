/*
 * An AuthBase tagged with sdkType cu_xw and operator CUCC, whose behaviour lives in native
 * methods. The private constructor fills the inherited fields, fetches a UniAuthHelper for the
 * given context and then calls a(). Because it is private, objects can be created only from within
 * UnicomAuth, including its native static a(...).
 */
package com.mobile.auth.gatewayauth.cucc;

import android.content.Context;

import com.mobile.auth.gatewayauth.AuthBase;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.unicom.xiaowo.login.UniAuthHelper;
import com.unicom.xiaowo.login.a_2;
import com.unicom.xiaowo.login.b;

/**
 *联通认证类
 */
public class UnicomAuth extends AuthBase {
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    native public static UnicomAuth a(Context context, TokenResultListener listener, String appId, String appSecret, int timeout);

    private UnicomAuth(Context context, TokenResultListener listener, String appId, String appSecret, int timeout) {
        this.context = context;
        this.tokenListener = listener;
        this.appId = appId;
        this.appSecret = appSecret;
        // Reads this.context, so the assignment above must come first; with the order swapped,
        // getInstance would receive null.
        this.authHelper = UniAuthHelper.getInstance(this.context);
        this.timeout = timeout;
        this.sdkType = "cu_xw";
        this.operator = "CUCC";
        // Called last, once authHelper and the other fields are set.
        a();
    }


    private UniAuthHelper authHelper;
    // 日志回调接口
    private b logger;
    // 结果回调接口
    private a_2 listener;
    /**
     * Starts null and, being static, is shared by all UnicomAuth objects.
     */
    private static UnicomAuth instance = null;

    @Override
    native public void a();

    @Override
    native public void a(Context context, String token);

    @Override
    native public void a(String sessionId);

    /**
     * 外部预取号接口
     *
     * @param listener 预取号回调接口
     */
    @Override
    native public void a(String serviceType, int ovetTime, PreLoginResultListener listener);


    @Override
    native public boolean b(String serviceType);

    public static native void i();

    protected native boolean j();

    @Override
    public native void c();

}
