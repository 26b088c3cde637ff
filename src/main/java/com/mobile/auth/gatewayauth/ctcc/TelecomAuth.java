/*
 * An AuthBase whose work is done in native methods, tagged with sdkType ct_sjl and operator CTCC.
 * The private constructor fills the inherited fields and then calls a(), so objects can be made
 * only from within TelecomAuth, including its native static a(...) that takes the same arguments.
 */
package com.mobile.auth.gatewayauth.ctcc;

import android.content.Context;

import cn.com.chinatelecom.gateway.lib.PreCodeListener;
import cn.com.chinatelecom.gateway.lib.g;

import com.mobile.auth.gatewayauth.AuthBase;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class TelecomAuth extends AuthBase {
    static {
        // Loads the native library when the class is initialized, before any of its methods can
        // run.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    native public static TelecomAuth a(Context context, TokenResultListener listener, String appId, String appSecret, int timeout);

    /**
     * The token argument is stored as appSecret.
     */
    private TelecomAuth(Context context, TokenResultListener listener, String appId, String token, int timeout) {
        this.context = context;
        this.tokenListener = listener;
        this.appId = appId;
        this.appSecret = token;
        this.timeout = timeout;
        this.sdkType = "ct_sjl";
        this.operator = "CTCC";
        // Runs after every field above is assigned, so a() finds them already set.
        a();
    }

    /**
     * 电信类, 私有内部变量
     */
    // 结果回调接口
    private PreCodeListener preCodeListener;
    // logger
    private g logger;
    /**
     * Starts null and, being static, holds one value shared by all TelecomAuth objects.
     */
    private static TelecomAuth instance = null;

    /**
     * 初始化对象
     */

    @Override
    native public void a();

    @Override
    native public void a(Context context, String md5Ppassid);


    @Override
    public native void a(String sessionId);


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
