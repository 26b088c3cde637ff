/*
 * Drives the main screen. It loads the index data on creation, exposes that data and the state
 * derived from it through LiveData, and handles each button as a BindingCommand. Each command
 * checks login with its own event code before requesting or opening anything. When the user is not
 * logged in, a LoginFragment is shown with that code, and a later bus message with code 100001
 * carrying the code replays the matching command. Requests go through MainRepository, and errors
 * from sign-in, subscription and prize exchange go to loginRest. isConvertDate is filled from the
 * index data and from each sign-in result, and it switches the sign button between signing in and
 * fetching a prize code.
 */
package com.dalvanix.raccoon_app.ui.main;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalvanix.common_sdk.base.BaseViewModel;
import com.dalvanix.common_sdk.binding.command.BindingCommand;
import com.dalvanix.common_sdk.bus.RxBus;
import com.dalvanix.common_sdk.bus.RxBusBaseMessage;
import com.dalvanix.common_sdk.bus.RxSubscriptions;
import com.dalvanix.common_sdk.http.error.OnError;
import com.dalvanix.raccoon_app.bean.AppIndexBean;
import com.dalvanix.raccoon_app.helper.CyouPlatformHelper;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.dalvanix.raccoon_app.ui.dialog.ActiveRulesDialog;
import com.dalvanix.raccoon_app.ui.dialog.ExchangePrizeDialog;
import com.dalvanix.raccoon_app.ui.dialog.SignDialog;
import com.dalvanix.raccoon_app.ui.dialog.SubscribeExplainDialog;
import com.dalvanix.raccoon_app.ui.game.AppGameActivity;
import com.dalvanix.raccoon_app.ui.login.LoginFragment;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MainViewModel extends BaseViewModel<MainRepository> {

    /**
     * Kept so removeRxBus removes exactly the subscription that registerRxBus created.
     */
    private Disposable busSubscription;

    protected MutableLiveData<AppIndexBean> appIndexData = new MutableLiveData<>();

    protected MutableLiveData<Boolean> subscribeSuccess = new MutableLiveData<>();

    protected MutableLiveData<Boolean> loginSuccess = new MutableLiveData<>();

    /**
     * Starts at false, so signClick can unbox it before any index data arrives. True means the
     * sign button fetches a prize code instead of signing in.
     */
    protected MutableLiveData<Boolean> isConvertDate = new MutableLiveData<>(false);

    protected MutableLiveData<Boolean> isSignSuccess = new MutableLiveData<>();

    /**
     * Posted after each successful sign-in, holding a one-entry map for the date just signed.
     */
    protected MutableLiveData<Map<String, com.haibin.calendarview.Calendar>> signMap = new MutableLiveData<>();

    public MainViewModel(Application application) {
        super(application);
        //创建Model
        model = new MainRepository(this);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxSubscriptions.add(busSubscription =
                RxBus.getDefault().toObservable(RxBusBaseMessage.class).subscribe(message -> {
                    // 100001: 登录成功，继续执行登录前的点击事件
                    if (message.getCode() == 100001) {
                        loginSuccess.postValue(true);
                        // Index data is refetched after login, since the request carries the
                        // stored phone number.
                        getAppIndexData();
                        // The payload is cast and unboxed to int, so a message without an Integer
                        // payload throws here. Codes 1 to 6 replay the matching click, while -1
                        // from loginRest matches no case and replays nothing.
                        switch ((int) message.getObject()) {
                            case 1: {
                                signClick.execute();
                                break;
                            }
                            case 2: {
                                firstSubscribeClick.execute();
                                break;
                            }
                            case 3: {
                                luckyCardNowClick.execute();
                                break;
                            }
                            case 4: {
                                subscribeExplainClick.execute();
                                break;
                            }
                            case 5: {
                                activeRuleClick.execute();
                                break;
                            }
                            case 6: {
                                myCardClick.execute();
                                break;
                            }
                        }
                    } else if (message.getCode() == 100002) {
                        // Registration runs only when the stored device token equals "1". The
                        // incoming string is saved both before and after that check, so it ends up
                        // stored either way.
                        if (MmkvHelper.getDevicesToken().equals("1")) {
                            MmkvHelper.saveDevicesToken((String) message.getObject());
                            //注册设备码
                            registerDevicesToken();
                        }
                        MmkvHelper.saveDevicesToken((String) message.getObject());
                    }
                }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(busSubscription);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        //获取首页数据
        getAppIndexData();
        // The phone number is restored only when a token was saved earlier. A failed lookup is
        // ignored and leaves loginSuccess unset.
        if (!MmkvHelper.getToken().isEmpty()) {
            //从token获取手机号
            model.getPhone(this)
                 .subscribe(s -> {
                     MmkvHelper.savePhoneNumber(s);
                     loginSuccess.postValue(true);
                 }, e -> {
                 });
        }
    }

    /**
     * 注册deviceToken
     */
    protected void registerDevicesToken() {
        // Both the result and the error are dropped, so the returned token is not stored on this
        // path.
        model.registerDevicesToken2(this).subscribe(s -> {}, e -> {});
    }

    protected void getAppIndexData() {
        // Errors are swallowed once the repository's retries run out, which leaves appIndexData
        // unchanged.
        model.getIndexData(this).subscribe(this::setIndexData, e -> {});
    }

    protected void setIndexData(AppIndexBean appIndexBean) {
        // postValue delivers on the main thread later, so a getValue right after this call may
        // still return the previous bean.
        appIndexData.postValue(appIndexBean);
        isConvertDate.postValue(appIndexBean.isCanCovert());
    }

    public Intent writeCalendar() {
        // Uses the last delivered index data. It returns null until that data arrives, because the
        // repository returns null for a null bean.
        return model.writeCalendar(appIndexData.getValue());
    }

    public Map<String, com.haibin.calendarview.Calendar> getDefaultSchemeDate() {
        return model.getDefaultSchemeDate(appIndexData.getValue());
    }

    public Map<String, com.haibin.calendarview.Calendar> getSignSchemeDate(List<String> timeStringList) {
        return model.getSignSchemeDate(timeStringList);
    }

    /**
     * 检测是否登录，未登录弹出登录对话
     *
     * @return 是否登录
     */
    public boolean isLogin(int eventCode) {
        if (!MmkvHelper.isLogin()) {
            // The top activity must be a FragmentActivity for this cast. The eventCode is handed
            // to the login dialog so the click can be replayed after login.
            new LoginFragment(eventCode).show(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager());
            return false;
        }
        return true;
    }

    //登录失效
    public void loginRest(int code) {
        // Only code 4000 clears the token and reopens login with -1, which matches no replay case.
        // Every other error code is ignored.
        if (code == 4000) {
            //清空本地token
            MmkvHelper.saveToken("");
            isLogin(-1);
            //更改主页view内容
            loginSuccess.postValue(false);
        }
    }

    //签到
    public BindingCommand signClick = new BindingCommand(() -> {
        // Both analytics events fire before the login check, so they are sent even when the click
        // only opens the login dialog.
        CyouPlatformHelper.Companion.getInstance().gameEvent("20018");
        TalkingDataAppCpa.onPunch(MmkvHelper.getPhoneNumber(), "签到");

        LogUtils.i("---------- 签到 --------");
        if (!isLogin(1)) {
            return;
        }

        //未到兑换日期时签到，否则获取兑换码
        if (!isConvertDate.getValue()) {
            model.sign(this).subscribe(s -> {
                isSignSuccess.postValue(true);
                signMap.postValue(getSignSchemeDate(Collections.singletonList(s.getSignInDate())));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(TimeUtils.string2Date(s.getSignInDate(), "yyyy-MM-dd"));
                if (appIndexData.getValue() != null) {
                    calendar.setTime(TimeUtils.string2Date(appIndexData.getValue().getObTime()));
                }
                // The sign-in result's iscover flag decides whether later clicks sign in again or
                // fetch a prize code.
                boolean isover = s.isIscover();
                isConvertDate.postValue(isover);
                new SignDialog(isover, s.getCovertTips(), s.getItemName()).show(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager());
            }, (OnError) e -> loginRest(e.getErrorCode()));
        } else {
            // Prize exchange shares loginRest with sign-in, so an expired login reopens the login
            // dialog here too.
            model.getExchangePrizeCode(this).subscribe(s -> new ExchangePrizeDialog(s).show(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager()), (OnError) e -> loginRest(e.getErrorCode()));
        }
    });

    //活动规则
    public BindingCommand activeRuleClick = new BindingCommand(() -> {
        LogUtils.e("---------- 活动规则 --------");
        // Needs both login and loaded index data, because the dialog URL comes from that data.
        // Without it the click does nothing.
        if (!isLogin(5) || appIndexData.getValue() == null) {
            return;
        }

        new ActiveRulesDialog(appIndexData.getValue().getActivityRulesUrl()).show(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager());

    });

    //抢先预约
    public BindingCommand firstSubscribeClick = new BindingCommand(() -> {
        LogUtils.e("---------- 抢先预约 --------");
        if (!isLogin(2)) {
            return;
        }
        // Unlike signClick, this event fires only after the login check has passed.
        CyouPlatformHelper.Companion.getInstance().gameEvent("20011");
        model.subscribe(this).subscribe(s -> {
            ToastUtils.showShort("预约成功!");
            subscribeSuccess.postValue(true);
        }, (OnError) e -> loginRest(e.getErrorCode()));
    });

    //抢先预约说明
    public BindingCommand subscribeExplainClick = new BindingCommand(() -> {
        LogUtils.e("---------- 抢先预约说明 --------");
        if (!isLogin(4) || appIndexData.getValue() == null) {
            return;
        }
        new SubscribeExplainDialog(appIndexData.getValue().getDownloadInstructionUrl()).show(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager());

    });

    //我的卡册
    public BindingCommand myCardClick = new BindingCommand(() -> {
        LogUtils.e("---------- 我的卡册 --------");
        if (!isLogin(6)) {
            return;
        }
        CyouPlatformHelper.Companion.getInstance().gameEvent("20012");

        // Like the dialog commands, the click does nothing until index data has loaded.
        if (appIndexData.getValue() == null) {
            return;
        }
        // An ended activity shows a confirm-only alert. Otherwise AppGameActivity opens with a URL
        // passed in the url extra.
        if (appIndexData.getValue().getActivityEnd()) {
            new AlertDialog.Builder(ActivityUtils.getTopActivity())
                    .setMessage("当前活动已结束")
                    .setPositiveButton("确认", (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        } else {
            Intent intent = new Intent(getApplication(), AppGameActivity.class);
            intent.putExtra("url", "https://cards.example/card/index.html?s=3&appToken=");
            ActivityUtils.startActivity(intent);
        }
    });

    //立即抽卡
    public BindingCommand luckyCardNowClick = new BindingCommand(() -> {
        LogUtils.e("---------- 立即抽卡 --------");
        if (!isLogin(3)) {
            return;
        }
        CyouPlatformHelper.Companion.getInstance().gameEvent("20012");
        // Unlike myCardClick, this opens the game page without waiting for index data or checking
        // whether the activity has ended.
        Intent intent = new Intent(getApplication(), AppGameActivity.class);
        intent.putExtra("url", "https://cards.example/card/index.html?s=2&appToken=");
        ActivityUtils.startActivity(intent);
    });

}
