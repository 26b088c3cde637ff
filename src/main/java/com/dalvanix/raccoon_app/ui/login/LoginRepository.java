/*
 * Builds the two login network calls as form posts carrying their values as query parameters,
 * unwraps each response body to the requested type, and binds the observable to the given view
 * model so results arrive on the main thread and the request ends with that view model.
 */
package com.dalvanix.raccoon_app.ui.login;

import com.dalvanix.common_sdk.base.BaseRepository;
import com.dalvanix.raccoon_app.bean.LoginSuccessBean;
import com.dalvanix.raccoon_app.helper.CyouPlatformHelper;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * 数据仓库类，作为ViewModel的数据来源，管理登录相关的网络请求。
 */
public class LoginRepository extends BaseRepository {

    /**
     * 获取验证码
     */
    public ObservableLife<String> getVerificationCode(LoginViewModel loginViewModel,String phoneNumber) {
        return RxHttp.postForm("/api/rest/device/code")
                .addQuery("phone", phoneNumber)
                .asResponse(String.class).as(RxLife.asOnMain(loginViewModel));
    }

    /**
     * 登录
     */
    public ObservableLife<LoginSuccessBean> login(LoginViewModel loginViewModel,String phoneNumber,String verificationCode) {
        // The device id from the platform helper is sent as cyId along with the phone and code.
        return RxHttp.postForm("/api/rest/device/login")
                .addQuery("phone", phoneNumber)
                .addQuery("code", verificationCode)
                .addQuery("cyId", CyouPlatformHelper.Companion.getInstance().getDeviceId())
                .asResponse(LoginSuccessBean.class).as(RxLife.asOnMain(loginViewModel));
    }

}
