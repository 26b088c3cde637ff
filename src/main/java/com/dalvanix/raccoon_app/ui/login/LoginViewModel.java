/*
 * Drives the phone login screen. Bound fields hold the typed phone, code and agreement checkbox,
 * two click commands check them and call the repository, and LiveData flags tell the view when a
 * code was sent, when login succeeded and whether the code button is enabled. A successful code
 * request starts a sixty-second countdown that disables the button and rewrites its label each
 * second until it is restored. Both requests pass errors to empty OnError handlers, so this class
 * does nothing when a request fails.
 */
package com.dalvanix.raccoon_app.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalvanix.common_sdk.base.BaseViewModel;
import com.dalvanix.common_sdk.binding.command.BindingCommand;
import com.dalvanix.common_sdk.http.error.OnError;
import com.dalvanix.raccoon_app.helper.CyouPlatformHelper;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.rxjava.rxlife.RxLife;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoginViewModel extends BaseViewModel<LoginRepository> {

    //手机号的绑定
    public ObservableField<String> phoneNumber = new ObservableField<>("");
    //验证码的绑定
    public ObservableField<String> verificationCode = new ObservableField<>("");

    public ObservableField<String> getCodeButtonText = new ObservableField<>("获取验证码");

    public ObservableField<Boolean> isChecked = new ObservableField<>(false);

    public MutableLiveData<Boolean> getCodeSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> getCodeButtonEnable = new MutableLiveData<>();
    public MutableLiveData<Boolean> loginSuccess = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
        model = new LoginRepository();
    }


    /**
     * 获取验证码
     */
    public BindingCommand<String> getVerificationCodeClick = new BindingCommand<>(() -> {
        // Only a length of at least 11 is checked, so longer or non-digit input still goes to the
        // server.
        if (StringUtils.isEmpty(phoneNumber.get()) || phoneNumber.get().length() < 11) {
            ToastUtils.showShort("请输入正确手机号");
            return;
        }
        model.getVerificationCode(this, phoneNumber.get())
                .subscribe(result -> {
                    getCodeSuccess.postValue(true);
                    // The countdown starts only after the server answers, so a failed request
                    // leaves the button enabled.
                    countdown();
                }, (OnError) info -> {

                });
    });


    /**
     * 登录
     */
    public BindingCommand<String> loginClick = new BindingCommand<>(() -> {
        if (StringUtils.isEmpty(phoneNumber.get())) {
            ToastUtils.showShort("请输入正确手机号");
            return;
        }
        if (StringUtils.isEmpty(verificationCode.get())) {
            ToastUtils.showShort("请输入正确验证码");
            return;
        }
        // The checkbox field starts at false, so login stays blocked until the user ticks the
        // agreement.
        if (!isChecked.get()) {
            ToastUtils.showShort("请仔细阅读并勾选相关协议");
            return;
        }
        CyouPlatformHelper.Companion.getInstance().gameEvent("20010");
        LogUtils.e("Login",phoneNumber.get());
        model.login(this, phoneNumber.get(), verificationCode.get())
                .subscribe(loginSuccessBean -> {
                    LogUtils.e("登录成功");
                    // Token and phone are saved before the flag check, so they persist even when
                    // the registration event is skipped.
                    MmkvHelper.saveToken(loginSuccessBean.getToken());
                    MmkvHelper.savePhoneNumber(phoneNumber.get());
                    if (MmkvHelper.isLoginEvent()) {
                        TalkingDataAppCpa.onRegister(phoneNumber.get());
                        MmkvHelper.setIsLogin();
                    }
                    loginSuccess.postValue(true);
                }, (OnError) info -> {

                });
    });


    private void countdown() {
        // With zero initial delay the first value, 0, arrives at once and maps to "60 s"; take(61)
        // makes the last value map to 0 at about sixty seconds, and completion then re-enables the
        // button and restores its label.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)//共发射61个值(0-60)
                .map(aLong -> 60 - aLong)//从60-0开始
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getCodeButtonEnable.postValue(false);
                    }
                }).doOnNext(time -> {
            getCodeButtonText.set(time + " s");
        }).doOnComplete(() -> {
            getCodeButtonEnable.postValue(true);
            getCodeButtonText.set("获取验证码");
        }).as(RxLife.asOnMain(this)).subscribe();
    }


}
