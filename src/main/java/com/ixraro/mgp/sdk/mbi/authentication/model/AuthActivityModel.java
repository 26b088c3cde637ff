/*
 * Decides, from the launch Bundle and locally stored settings, whether an authentication screen
 * lets the caller continue, fails it, or shows one of several numbered dialogs. initData copies
 * the Bundle into fields and branches on startType. It then runs either the order-validation check
 * (payAuthStart) or the token check (loginAuthStart), each an asynchronous AuthNetCenter request.
 * Their callbacks choose a result from server fields plus SharedPreferencesUtils switches,
 * sometimes after a second online-time request. The outcome is reported through AuthActivityView,
 * and dialog text goes into the shared dialogBundle. initData must run before anything else,
 * because every later step reads the fields it sets.
 */
package com.ixraro.mgp.sdk.mbi.authentication.model;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.authentication.bean.OrderValidate;
import com.ixraro.mgp.sdk.mbi.authentication.bean.TokenInfo;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetCenter;
import com.ixraro.mgp.sdk.mbi.authentication.ui.view.AuthActivityView;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.mbi.floatview.utils.TimeUtils;
import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.authentication.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the launch parameters and the view to report to. Apart from ToastUtils toasts, every
 * visible outcome goes through authView calls such as finishContinue, finishFail, adultContinue or
 * handleSwitchDialog.
 */
public class AuthActivityModel {

    /**
     * Receives every result. The model never finishes the activity itself; it only calls this
     * view.
     */
    public AuthActivityView authView;
    /**
     * Chooses the branch in initData, loginAuthStart, checkIsPayContinue and the under-age
     * dialogs. It is compared against fixed codes such as 10000 through 10006, and it is also
     * passed back to finishFail.
     */
    public int startType;
    /**
     * Sent with the order-validation request and handed to finishStopServiceContinuePay when an
     * in-game payment resumes after verification.
     */
    public double price;
    public String uid;
    public String token;
    public String deviceId;
    /**
     * Sent in every network request made here and saved with the start parameters.
     */
    public String oid;
    public int sdkType;
    public String accType;
    /**
     * When true, a 10001 start goes through the token check instead of straight to payment
     * validation. showUnderLimitTimeUI also skips its start-type dialogs when this is set.
     */
    public boolean inGameAuth = false;
    /**
     * Is the same Bundle object that initData received. Keys written before a dialog (tipTv,
     * tipSwitch, tipAgain, onLineTime) stay in it, so a later dialog in the same run can still see
     * an earlier branch's extra keys.
     */
    public Bundle dialogBundle;

    /**
     * Stores only the view. All other fields stay at their defaults until initData runs.
     */
    public AuthActivityModel(AuthActivityView authView) {
        this.authView = authView;
    }

    /**
     * 初始化数据
     *
     * @param activity  上下文对象
     * @param mIntentBd 传参
     */
    public void initData(Activity activity, Bundle mIntentBd) {
        // Assigns the reference, so every put into dialogBundle below also changes the caller's
        // mIntentBd.
        this.dialogBundle = mIntentBd;
        // The device id comes from preferences, not from the Bundle, and is sent with both the
        // token and order requests.
        deviceId = SharedPreferencesUtils.getInstance().getDeviceId(activity);
        // Bundle getters return 0, null, 0.0 or false for missing keys. A Bundle without startType
        // therefore reads 0, which reaches the final else unless floatingStartType accepts it.
        startType = dialogBundle.getInt("startType");
        oid = dialogBundle.getString("oid");
        uid = dialogBundle.getString("uid");
        price = dialogBundle.getDouble("price");
        token = dialogBundle.getString("token");
        inGameAuth = dialogBundle.getBoolean("inGameAuth");
        sdkType = dialogBundle.getInt("sdkType");
        accType = dialogBundle.getString("accType");
        // The order of tests matters. floatingStartType is asked first, so any code it accepts
        // never reaches the later branches. The inGameAuth 10001 case must precede the plain 10001
        // case, or in-game payments would skip the token check. Branches that do not return fall
        // through to loginAuthStart.
        if (authView.floatingStartType(startType)) {
            //悬浮条入口
            CYLog.d("initData（）: 悬浮条入口");

        } else if (startType == 10004) {
            //悬浮条入口切换帐号
            CYLog.d("initData（）: 悬浮条入口切换帐号");
            // The tip text is put into the Bundle before the dialog is requested, because
            // handleSwitchDialog receives the Bundle as it is at that moment.
            dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_tip04")));
            authView.handleSwitchDialog(20008, dialogBundle);
            return;
        } else if (startType == 10000) {
            //登录
            CYLog.d("initData（）: 登录");
        } else if (inGameAuth && startType == 10001) {
            //支付--认证后状态改变
            CYLog.d("initData（）: 支付--认证后状态改变");
        } else if (startType == 10001) {
            //支付
            CYLog.d("initData（）: 支付");
            // A payment start outside the game skips the token request and goes straight to order
            // validation.
            payAuthStart(activity);
            return;
        } else {
            CYLog.d("initData（）: 其他默认放行");
            // Any start type not matched above passes through with no network call.
            authView.finishContinue();
            return;
        }
        // Reached only for floating start types, 10000, and an in-game 10001.
        loginAuthStart(activity);
    }

    /**
     * 支付验证开始
     *
     * @param activity 上下文对象
     */
    private void payAuthStart(Activity activity) {
        CYLog.d("payAuthStart start()");
        // The parameters are saved before the payAuth switch is read, so they are stored even when
        // the check is turned off.
        SharedPreferencesUtils.getInstance().saveStartParams(activity, oid, uid, token, sdkType, accType);
        int payAuth = SharedPreferencesUtils.getInstance().getPayAuth(activity);
        // A stored value of 0 turns the payment check off. Any other value sends the request.
        if (payAuth == 0) {
            CYLog.d("payAuthStart payAuth 0");
            authView.finishContinue();
            return;
        }

        // The request runs asynchronously. Its id is returned at once and used to show the loading
        // view, and the listener below decides the result later.
        String requestId = AuthNetCenter.getInstance().requestOrderValidate(activity, sdkType, accType, uid, deviceId,
                price, oid, new AuthNetCenter.RequestListener<OrderValidate>() {
                    @Override
                    public void onSuccess(OrderValidate validate) {
                        CYLog.d("payAuthStart result = " + validate);
                        authView.dismissLoadingView();
                        // An age of 0 goes to the unverified rules, and 1 to 17 goes to the minor
                        // rules. Every other value, including negatives, is treated as adult. For
                        // example, age 17 calls setPayNoUnder and age 18 calls adultContinue.
                        int age = validate.getAge();
                        if (age == 0) {
                            setPayNoRealName(activity);
                        } else if (age > 0 && age < 18) {
                            setPayNoUnder(activity, validate);
                        } else {
                            CYLog.d("payAuthStart finishContinue ");
                            // 已成年
                            authView.adultContinue();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        CYLog.d("payAuthStart onFailed : " + errorMsg);
                        authView.dismissLoadingView();
                        // Every request failure here is reported with the same code, 61002,
                        // whatever errorMsg says.
                        authView.finishFail(61002, startType);
                    }

                    @Override
                    public void onFinish() {
                        authView.dismissLoadingView();
                    }
                });

        // The loading view is shown after the request is issued and is tied to its id, so the
        // callbacks can dismiss it.
        authView.showLoadingView(requestId);
    }

    /**
     * 判断未实名用户支付状态
     */
    private void setPayNoRealName(Activity activity) {
        CYLog.d("setPayNoRealName start()");
        // Only the stored value 1 blocks an unverified payer with dialog 20014. Any other value, 0
        // included, lets payment continue.
        int payNoRealName = SharedPreferencesUtils.getInstance().getPayNoRealName(activity);
        CYLog.d("setPayNoRealName payNoRealName = " + payNoRealName);
        switch (payNoRealName) {
            case 1:
                dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_tip06")));
                authView.handleSwitchDialog(20014, dialogBundle);
                break;
            default:
                authView.finishContinue();
                break;
        }
    }

    /**
     * 判断未成年支付逻辑
     */
    private void setPayNoUnder(Activity activity, OrderValidate validate) {
        CYLog.d("setPayNoUnder start()");
        int payNoUnder = SharedPreferencesUtils.getInstance().getPayNoUnder(activity);
        CYLog.d("setPayNoUnder payNoUnder = " + payNoUnder);
        // Although default is listed first, it still matches only values other than 1 and 2. A
        // stored 0 therefore continues, 1 bans payment and 2 applies the age limits.
        switch (payNoUnder) {
            default:
                authView.finishContinue();
                break;
            case 1:
                showUnderBanPay(activity, validate.getCanModified());
                break;
            case 2:
                showUnderLimitPay(activity, validate);
                break;
        }
    }

    /**
     * 未成年禁止支付逻辑
     */
    private void showUnderBanPay(Activity activity, int canModified) {
        CYLog.d("showUnderBanPay start() canModified = " + canModified);
        // With canModified 1 the user only gets a toast and the payment fails with 61002. Any
        // other value shows dialog 20014 instead.
        if (canModified == 1) {
            ToastUtils.show(activity.getString(ResourcesUtil.getString("mgp_sdk_auth_pay_under_tip00")));
            authView.finishFail(61002, startType);
        } else {
            dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_pay_under_tip01")));
            authView.handleSwitchDialog(20014, dialogBundle);
        }
    }

    /**
     * 未成年限制支付
     * 9岁以下弹toast并结束
     * 9岁及以上按返回状态判断
     *
     * @param activity  上下文对象
     * @param validate 回调所获得的内容
     */
    private void showUnderLimitPay(Activity activity, OrderValidate validate) {
        CYLog.d("showUnderLimitPay start()");
        // Ages below 9 are refused whatever the server status is. For example, age 8 gives a toast
        // and finishFail. Age 12 with status 1 continues, and age 12 with another status goes to
        // showUnderLimit18Pay.
        if (validate.getAge() < 9) {
            ToastUtils.show(activity.getString(ResourcesUtil.getString("mgp_sdk_auth_pay_under_tip02")));
            CYLog.d("showUnderLimitPay 9");
            authView.finishFail(61002, startType);
        } else {
            CYLog.d("showUnderLimitPay 18 Status = " + validate.getStatus());
            // A server status of 1 is the only value that lets a payer aged 9 to 17 continue.
            if (validate.getStatus() == 1) {
                authView.finishContinue();
            } else {
                showUnderLimit18Pay(activity, validate.getCanModified(), validate.getMessage());
            }
        }
    }

    /**
     * 未成年不可支付提示
     *
     * @param mActivity  上下文对象
     * @param canModified 可改/不可改 （1,0）
     * @param message    返回的消息内容
     */
    private void showUnderLimit18Pay(Activity mActivity, int canModified, String message) {
        CYLog.d("showUnderLimit18Pay start()");
        if (canModified == 1) {
            ToastUtils.show(message);
            authView.finishFail(61002, startType);
        } else {
            // The server message comes first and the local tip03 text is appended. In the
            // canModified 1 branch the message is shown unchanged in a toast.
            String showTip = message + mActivity.getString(ResourcesUtil.getString("mgp_sdk_auth_pay_under_tip03"));
            dialogBundle.putString("tipTv", showTip);
            authView.handleSwitchDialog(20014, dialogBundle);
        }
    }


    /**
     * 登录认证开始
     *
     * @param activity 上下文对象
     */
    private void loginAuthStart(Activity activity) {
        // Asks the server for the account's age data using the saved token. The loading view is
        // shown after the call, keyed by the returned id.
        String requestId = AuthNetCenter.getInstance().requestTokenInfo(activity, sdkType, accType, oid, token, deviceId,
                new AuthNetCenter.RequestListener<TokenInfo>() {
                    @Override
                    public void onSuccess(TokenInfo tokenInfo) {
                        CYLog.d("loginAuthStart onSuccess()");
                        // Only a 10000 start saves parameters here. The payment path saves them in
                        // payAuthStart.
                        if (startType == 10000) {
                            SharedPreferencesUtils.getInstance().saveStartParams(activity, oid, uid, token, sdkType, accType);
                        }
                        int isAdult = tokenInfo.getIsAdult();
                        int age = tokenInfo.getAge();
                        CYLog.d("loginAuthStart() TokenInfo:" + tokenInfo.toString());
                        // isAdult == 1 is tested first, so age and birthday are ignored when it is
                        // set. Otherwise an age of 0 or an empty birthday counts as unverified
                        // even if age is positive. For example, isAdult 0, age 20 and birthday ""
                        // takes the unverified branch.
                        if (isAdult == 1) {
                            checkIsPayContinue(activity, false);
                        } else if (age == 0 || TextUtils.isEmpty(tokenInfo.getBirthday())) {
                            //未实名
                            int noRealName = SharedPreferencesUtils.getInstance().getNoRealName(activity);
                            int noRealNameTime = SharedPreferencesUtils.getInstance().getNoRealNameTime(activity);
                            CYLog.d("loginAuthStart() noRealName:" + noRealName);
                            CYLog.d("loginAuthStart() noRealNameTime:" + noRealNameTime);
                            // The stored noRealName switch picks the rule. 0 continues, 1 shows
                            // dialog 20001, and 2 depends on noRealNameTime. Any other value
                            // continues.
                            switch (noRealName) {
                                case 0:
                                    authView.finishContinue();
                                    break;
                                case 1:
                                    //禁止登录
                                    dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_tip02")));
                                    authView.handleSwitchDialog(20001, dialogBundle);
                                    break;
                                case 2:
                                    // noRealNameTime 0 always sets the tip05 text. canModified 0
                                    // shows 20002, while any other canModified value also sets
                                    // tipSwitch and shows 200021.
                                    if (noRealNameTime == 0) {
                                        //分时体验
                                        dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_tip05")));
                                        if (tokenInfo.getCanModified() == 0) {
                                            //不可改
                                            authView.handleSwitchDialog(20002, dialogBundle);
                                        } else {
                                            dialogBundle.putString("tipSwitch", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_ok")));
                                            authView.handleSwitchDialog(200021, dialogBundle);
                                        }
                                    } else if (noRealNameTime == 1) {
                                        //根据入口判断弹窗内容
                                        if (startType == 10002) {
                                            dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_tip02")));
                                            authView.handleSwitchDialog(20009, dialogBundle);
                                        } else if (startType == 10003) {
                                            dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_tip00")));
                                            authView.handleSwitchDialog(20010, dialogBundle);
                                        } else {
                                            noRealNameOnLine(activity);
                                        }
                                    } else {
                                        authView.finishContinue();
                                    }
                                    break;
                                default:
                                    authView.finishContinue();
                                    break;
                            }
                        } else if (age >= 18) {
                            //成年
                            if (inGameAuth && (startType != 10001)) {
                                authView.finishRemoveFloat();
                            } else if (startType == 10002 || startType == 10003) {
                                authView.finishStopService();
                            } else {
                                authView.adultContinue();
                            }
                        } else {
                            //未成年
                            int noUnder = SharedPreferencesUtils.getInstance().getNoUnder(activity);
                            int noUnderTime = SharedPreferencesUtils.getInstance().getNoUnderTime(activity);
                            CYLog.d("loginAuthStart() noUnder:" + noUnder);
                            CYLog.d("loginAuthStart() noUnderTime:" + noUnderTime);
                            switch (noUnder) {
                                case 0:
                                    //不限制，继续流程
                                    checkIsPayContinue(activity, true);
                                    break;
                                case 1:
                                    // canModified 0 and 1 pick different blocking dialogs (20004
                                    // and 20005). Any other value lets the minor continue.
                                    if (tokenInfo.getCanModified() == 0) {
                                        //未成年禁止登录
                                        dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip06")));
                                        authView.handleSwitchDialog(20004, dialogBundle);
                                    } else if (tokenInfo.getCanModified() == 1) {
                                        //未成年禁止登录 可修改
                                        dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip07")));
                                        authView.handleSwitchDialog(20005, dialogBundle);
                                    } else {
                                        authView.finishContinue();
                                    }
                                    break;
                                case 2:
                                    // noUnderTime 0 shows the tip08 text. It adds tipAgain and
                                    // shows 20006 when canModified is 0, or adds tipSwitch and
                                    // shows 200061 otherwise. noUnderTime 1 goes to the
                                    // online-time rules, and other values continue.
                                    if (noUnderTime == 0) {
                                        //分时体验
                                        dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip08")));
                                        if (tokenInfo.getCanModified() == 0) {
                                            //不可改
                                            dialogBundle.putString("tipAgain", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_skip_update")));
                                            authView.handleSwitchDialog(20006, dialogBundle);
                                        } else {
                                            //可改
                                            dialogBundle.putString("tipSwitch", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_ok")));
                                            authView.handleSwitchDialog(200061, dialogBundle);
                                        }
                                    } else if (noUnderTime == 1) {
                                        showUnderLimitTimeUI(tokenInfo, activity);
                                    } else {
                                        authView.finishContinue();
                                    }
                                    break;
                                default:
                                    authView.finishContinue();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // Only the exact text "20016" maps to the separate failure code 610021.
                        // Every other message reports 61002.
                        if (errorMsg.equals("20016")) {
                            //token 失效
                            CYLog.d("loginAuthStart onFailed（）: 20016 token失效");
                            authView.finishFail(610021, startType);

                        } else {
                            CYLog.d("loginAuthStart onFailed（）: 回调失败");
                            authView.finishFail(61002, startType);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // For the token request the loading view is dismissed only here, not in
                        // onSuccess or onFailed.
                        authView.dismissLoadingView();
                    }
                });
        authView.showLoadingView(requestId);
    }

    /**
     * isVerify is false from the isAdult branch and true from the unrestricted-minor branch. The
     * first test must stay ahead of the second because both match 10001. A plain 10001 start runs
     * a second request, order validation, after the token check. Floating start types stop the
     * service, and everything else calls adultContinue.
     */
    private void checkIsPayContinue(Activity activity, boolean isVerify) {
        CYLog.d(" checkIsPayContinue start()");
        if (startType == 10001 && inGameAuth && isVerify) {
            //认证后状态改变
            authView.finishStopServiceContinuePay(price);
        } else if (startType == 10001) {
            // 支付验证
            CYLog.d(" checkIsPayContinue Pay start()");
            payAuthStart(activity);
        } else if (authView.floatingStartType(startType)) {
            authView.finishStopService();
        } else {
            CYLog.d(" checkIsPayContinue Continue start()");
            authView.adultContinue();
        }
    }

    /**
     * The stored status read here is the one noUnderOnLine saved on an earlier run, not a fresh
     * server value. Outside the game, 10002 and some 10003, 10005 and 10006 starts get fixed
     * dialogs. Everything else, including canModified values other than 0 and 1, goes to the
     * online-time request.
     */
    private void showUnderLimitTimeUI(TokenInfo tokenInfo, Activity activity) {
        CYLog.d("showUnderLimitTimeUI start（）startType = " + startType);
        int underOnLineTimeStatus = SharedPreferencesUtils.getInstance().getUnderOnLineTimeStatus(activity);
        if (!inGameAuth) {
            // A 10002 start is handled before canModified is looked at, so it always shows dialog
            // 20009.
            if (startType == 10002) {
                dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_under_age_tip11")));
                authView.handleSwitchDialog(20009, dialogBundle);
                return;
            }

            if (tokenInfo.getCanModified() == 1 && (startType == 10003 || startType == 10006)) {
                setUnderFloatingNoChange(activity, underOnLineTimeStatus);
                return;
            } else if (tokenInfo.getCanModified() == 1 && startType == 10005) {
                //未成年预警提示
                showUnderFiveWarningUI(activity, 20012);
                return;
            }

            if (tokenInfo.getCanModified() == 0 && (startType == 10003 || startType == 10006)) {
                setUnderFloatingChange(activity, underOnLineTimeStatus);
                return;
            } else if (tokenInfo.getCanModified() == 0 && startType == 10005) {
                //未成年预警提示
                showUnderFiveWarningUI(activity, 20013);
                return;
            }
            CYLog.d("showUnderLimitTimeUI start（）登录流程开始");
        } else {
            CYLog.d("showUnderLimitTimeUI 二次认证结果未成年登录流程开始");
        }
        // Reached for every in-game check and for out-of-game starts that no test above matched.
        noUnderOnLine(activity, tokenInfo.getCanModified(), tokenInfo.getNowTime());
    }

    /**
     * A 10006 start uses fixed tip06 text. Otherwise a stored status of 103 formats tip10 with
     * "法定" and "3", and any other status uses "非法定" and "1.5". Either way the result is dialog
     * 20007.
     */
    private void setUnderFloatingChange(Activity activity, int onLineTimeStatus) {
        CYLog.d("setUnderFloatingChange start() status = " + onLineTimeStatus);
        Resources resources = activity.getResources();
        String tipTime;
        if (startType == 10006) {
            tipTime = resources.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip06"));
        } else {
            String status = onLineTimeStatus == 103 ? "法定" : "非法定";
            String time = onLineTimeStatus == 103 ? "3" : "1.5";
            tipTime = String.format(resources.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip10")), status, time);
        }
        CYLog.d("setUnderFloatingChange start() timeTip = " + tipTime);
        dialogBundle.putString("tipTv", tipTime);
        authView.handleSwitchDialog(20007, dialogBundle);
    }

    /**
     * Follows the same rule as setUnderFloatingChange but uses tip11 and tip12 and shows dialog
     * 20011. For example, status 103 formats tip12 with "法定" and "3".
     */
    private void setUnderFloatingNoChange(Activity activity, int onLineTimeStatus) {
        CYLog.d("setUnderFloatingNoChange start() status = " + onLineTimeStatus);
        Resources resources = activity.getResources();
        String tipTime;
        if (startType == 10006) {
            tipTime = resources.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip11"));
        } else {
            String status = onLineTimeStatus == 103 ? "法定" : "非法定";
            String time = onLineTimeStatus == 103 ? "3" : "1.5";
            tipTime = String.format(resources.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip12")), status, time);
        }
        CYLog.d("setUnderFloatingNoChange start() timeTip = " + tipTime);
        dialogBundle.putString("tipTv", tipTime);
        authView.handleSwitchDialog(20011, dialogBundle);
    }

    /**
     * Saves fcm type 0 before asking for the online time with the flag 0.
     */
    private void noRealNameOnLine(Activity activity) {
        CYLog.d("noRealNameOnLine start()");
        SharedPreferencesUtils.getInstance().saveFcmType(activity, 0);
        CYLog.d("noRealNameOnLine start() fcm");
        String appKey = SharedPreferencesUtils.getInstance().getAppKey(activity);
        CYLog.d("noRealNameOnLine start() appKey = " + appKey);
        // This request never shows a loading view. Every failure path (non-zero code, JSON error,
        // network failure) lets the user continue.
        AuthNetCenter.getInstance().requestOnLineTime(activity, oid, 0, appKey, new AuthNetCenter.RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                CYLog.d("noRealNameOnLine result = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject info = jsonObject.getJSONObject("info");
                        int status = info.getInt("status");
                        // Only statuses 101, 102 and 103 show the time dialog 200031. Any other
                        // status shows dialog 20003.
                        if (status == 101 || status == 102 || status == 103) {
                            //success
                            int times = info.getInt("times");
                            dialogBundle.putInt("onLineTime", times);
                            String timeTip = activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_tip01"));
                            // times is multiplied by 60 before formatting. For example, 30 is
                            // passed as 1800.
                            dialogBundle.putString("tipTv", String.format(timeTip, TimeUtils.secondToTime(times * 60)));
                            authView.handleSwitchDialog(200031, dialogBundle);
                        } else {
                            //fail
                            dialogBundle.putString("tipTv", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_tip03")));
                            authView.handleSwitchDialog(20003, dialogBundle);
                        }
                    } else {
                        //fail
                        authView.finishContinue();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CYLog.e("noRealNameOnLine e = " + e.getMessage());
                    //fail
                    authView.finishContinue();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                CYLog.d("noRealNameOnLine onFailed()  message = " + errorMsg);
                //fail
                authView.finishContinue();
            }

            // Nothing to dismiss, because no loading view was shown for this request.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Saves fcm type 1 and requests the online time with flag 1. Dialog choice then depends on
     * canModified: 1 goes to setUnderNoChangedUi, and any other value goes to setUnderChangedUi.
     */
    private void noUnderOnLine(Activity activity, int canModified, long nowTime) {
        CYLog.d("noUnderOnLine start()");
        SharedPreferencesUtils.getInstance().saveFcmType(activity, 1);
        CYLog.d("noUnderOnLine start() fcm");
        String appKey = SharedPreferencesUtils.getInstance().getAppKey(activity);
        CYLog.d("noUnderOnLine start() appKey " + appKey);
        AuthNetCenter.getInstance().requestOnLineTime(activity, oid, 1, appKey, new AuthNetCenter.RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                CYLog.d("noUnderOnLine result = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject info = jsonObject.getJSONObject("info");
                        int status = info.getInt("status");
                        // Both status and times must be present. A missing key throws before the
                        // status is saved, and the user continues.
                        int times = info.getInt("times");
                        // The ban window comes from preferences. Later formatting uses only its
                        // first two characters, so "22:00" yields "22".
                        String startTime = SharedPreferencesUtils.getInstance().getBanStartTime(activity);
                        String endTime = SharedPreferencesUtils.getInstance().getBanEndTime(activity);
                        CYLog.d("noUnderOnLine startTime = " + startTime);
                        CYLog.d("noUnderOnLine endTime = " + endTime);
                        // Saved so that showUnderLimitTimeUI on a later run can choose the "法定"
                        // wording from status 103.
                        SharedPreferencesUtils.getInstance().saveUnderOnLineTimeStatus(activity, status);
                        if (canModified == 1) {
                            setUnderNoChangedUi(activity, status, startTime, endTime, nowTime, times);
                        } else {
                            setUnderChangedUi(activity, status, startTime, endTime, nowTime, times);
                        }
                    } else {
                        //fail
                        authView.finishContinue();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CYLog.e("noUnderOnLine e = " + e.getMessage());
                    //fail
                    authView.finishContinue();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                CYLog.d("noUnderOnLine onFailed() message " + errorMsg);
                //fail
                authView.finishContinue();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Checks are made in priority order. Inside the ban window, tip03 is formatted with the stored
     * hours. Status 203 uses tip03 with 22 and 8, and 204 or 205 uses tip04. Status 102 or 103
     * switches the dialog to 200071 and adds tipAgain and onLineTime. Anything else shows tip06,
     * all under dialog 20007 unless changed.
     */
    private void setUnderChangedUi(Activity activity, int status, String startTime, String endTime, long nowTime, int times) {
        CYLog.d("setUnderChangedUi start() status = " + status);
        String timeTip;
        int dialogType = 20007;
        if (TimeUtils.checkUnderTime(nowTime, startTime, endTime)) {
            timeTip = String.format(activity.getResources().getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip03")), startTime.substring(0, 2), endTime.substring(0, 2));
        } else if (status == 203) {
            timeTip = String.format(activity.getResources().getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip03")), 22, 8);
        } else if (status == 204 || status == 205) {
            String state = status == 205 ? "法定" : "非法定";
            String time = status == 205 ? "3" : "1.5";
            timeTip = String.format(activity.getResources().getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip04")), state, time);
        } else if (status == 102 || status == 103) {
            String state = status == 103 ? "法定" : "非法定";
            String time = status == 103 ? "3" : "1.5";
            String minute = "60分钟";
            // A times value of 0 or less keeps the "60分钟" text. Otherwise, for example, times 45
            // is passed to secondToTime as 2700.
            if (times > 0) {
                minute = TimeUtils.secondToTime(times * 60);
            }
            timeTip = String.format(activity.getResources().getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip05")), state, time, minute);
            dialogType = 200071;
            dialogBundle.putString("tipAgain", activity.getString(ResourcesUtil.getString("mgp_sdk_auth_skip_update")));
            dialogBundle.putInt("onLineTime", times);
        } else {
            timeTip = activity.getResources().getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip06"));
        }
        CYLog.d("setUnderChangedUi start() timeTip = " + timeTip);
        dialogBundle.putString("tipTv", timeTip);
        authView.handleSwitchDialog(dialogType, dialogBundle);
    }

    /**
     * Mirrors setUnderChangedUi with tip09, tip00, tip01 and tip07. The ban-window test is negated
     * at the top, so the window case is handled last. The default dialog is 200072.
     */
    private void setUnderNoChangedUi(Activity activity, int status, String startTime, String endTime, long nowTime, int times) {
        CYLog.d("setUnderNoChangedUi start() status = " + status);
        String timeTip;
        int dialogType = 200072;
        if (!TimeUtils.checkUnderTime(nowTime, startTime, endTime)) {
            if (status == 203) {
                timeTip = String.format(activity.getResources().getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip09")), 22, 8);
            } else if (status == 204 || status == 205) {
                String state = status == 205 ? "法定" : "非法定";
                String time = status == 205 ? "3" : "1.5";
                timeTip = String.format(activity.getResources().getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip00")), state, time);
            } else if (status == 102 || status == 103) {
                String state = status == 103 ? "法定" : "非法定";
                String time = status == 103 ? "3" : "1.5";
                String minute = "60分钟";
                if (times > 0) {
                    minute = TimeUtils.secondToTime(times * 60);
                }
                timeTip = String.format(activity.getResources().getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip01")), state, time, minute);
                dialogBundle.putInt("onLineTime", times);
                String switchStr = activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tip_into"));
                // Payment starts label the switch button with the pay-continue text. Every other
                // start type uses the tip_into text.
                if (startType == 10001) {
                    switchStr = activity.getString(ResourcesUtil.getString("mgp_sdk_auth_pay_continue"));
                }
                dialogBundle.putString("tipSwitch", switchStr);
                // Only the 102 or 103 statuses change the dialog to 200073, which is the one that
                // carries tipSwitch and onLineTime.
                dialogType = 200073;
            } else {
                timeTip = activity.getResources().getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip07"));
            }
        } else {
            timeTip = String.format(activity.getResources().getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip09")), startTime.substring(0, 2), endTime.substring(0, 2));
        }
        CYLog.d("setUnderNoChangedUi start() timeTip = " + timeTip);
        dialogBundle.putString("tipTv", timeTip);
        authView.handleSwitchDialog(dialogType, dialogBundle);
    }

    /**
     * Formats tip09 with the first two characters of the stored ban start and end. The caller
     * decides the dialog type (20012 or 20013), and no time or status check is made here.
     */
    private void showUnderFiveWarningUI(Activity activity, int type) {
        CYLog.d("showUnderFiveWarningUI start() authFloatUnderBanFiveWarningTipCount = " + type);
        String mStartTime = SharedPreferencesUtils.getInstance().getBanStartTime(activity);
        String mEndTime = SharedPreferencesUtils.getInstance().getBanEndTime(activity);
        String authFloatUnderBanFiveWarningTipStr = activity.getString(ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip09"));
        String showStr = String.format(authFloatUnderBanFiveWarningTipStr, mStartTime.substring(0, 2), mEndTime.substring(0, 2));
        dialogBundle.putString("tipTv", showStr);
        authView.handleSwitchDialog(type, dialogBundle);
    }
}
