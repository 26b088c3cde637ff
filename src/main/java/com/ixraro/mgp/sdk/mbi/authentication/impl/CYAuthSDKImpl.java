/*
 * Drives real-name authentication and play-time control for the host game activity. init prepares
 * networking, toasts, logging and stored parameters, then fetches an online config in the
 * background. startAuth opens AuthActivity under request 61000. activeAuth looks up token info and
 * either reports an auth code at once or opens ActiveAuthActivity under request 71000. The host
 * must pass its onActivityResult, onStart, onStop and onDestroy calls through, because the results
 * go to listeners stored by the most recent start call. They can show a countdown floating view
 * whose events reopen AuthActivity with different startType values, and can start or stop a
 * background service.
 */
package com.ixraro.mgp.sdk.mbi.authentication.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixraro.mgp.sdk.mbi.authentication.bean.TokenInfo;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.CYAuthHandleAble;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnActiveAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.onYesOnclickListener;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetCenter;
import com.ixraro.mgp.sdk.mbi.authentication.service.ServiceHelp;
import com.ixraro.mgp.sdk.mbi.authentication.ui.ActiveAuthActivity;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthActivity;
import com.ixraro.mgp.sdk.mbi.authentication.ui.widget.CustomDialog;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.mbi.floatview.utils.TimeUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.toast.ToastUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.toast.style.ToastIxraRoStyle;
import com.ixraro.mgp.sdk.mbi.floatview.CYFloating;
import com.ixraro.mgp.sdk.mbi.floatview.CYFloatingView;
import com.ixraro.mgp.sdk.mbi.floatview.MagnetViewListener;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CYContext;

public class CYAuthSDKImpl implements CYAuthHandleAble {

    /**
     * Set by startAuth and activeAuth and used to launch every screen and read preferences. It
     * stays null until one of them has run.
     */
    public Activity activity;

    /**
     * Created only when checkUnderTime finds the current time inside the ban window; onDestroy
     * dismisses it if it exists.
     */
    public CustomDialog customDialog;

    /**
     * Set by startAuth; it must be set before a 61000 result arrives, because onActivityResult
     * calls it without a null check.
     */
    public OnSdkAuthListener onSdkAuthListener;

    /**
     * Set by activeAuth and called for every 71000 result.
     */
    public OnActiveAuthListener onActiveAuthListener;

    /**
     * Recorded together with activeAuthAge when ActiveAuthActivity is opened, so the default
     * result branch can report the values the screen was opened with.
     */
    private int activeAuthCode;

    private int activeAuthAge;

    @Override
    public void switchSuccess() {
        CYLog.dd("switchSuccess()");
        stopFloatingService();
    }

    @Override
    public void init(final Activity activity, int debugMode, String app_id, String app_secret, String push_id, String cy_version, String channel_id) {
        CYLog.dd("init() start");
        // Sets up the network singleton first, because the config request below goes through the
        // same instance.
        AuthNetCenter.getInstance().initialize(activity,app_id, app_secret, push_id, cy_version,channel_id);

        ToastUtils.init(CYContext.get(), new ToastIxraRoStyle(CYContext.get()));

        // Any non-zero debugMode turns debug logging on; for example, 2 enables it just as 1 does.
        CYLog.setDebugLog(debugMode != 0);

        SharedPreferencesUtils.getInstance().saveInitParams(activity, app_id, debugMode, channel_id);

        // Runs asynchronously, so init returns before the config arrives. Only a successful reply
        // is saved, and a failure leaves whatever config was stored before.
        AuthNetCenter.getInstance().requestSdkOnlineConfig(debugMode, new AuthNetCenter.RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                SharedPreferencesUtils.getInstance().saveSdkOnLineConfig(activity, result);
                CYLog.dd("init() end");
            }

            @Override
            public void onFailed(String error) {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void startAuth(Activity context, Bundle bundle, OnSdkAuthListener listener) {
        CYLog.dd("startAuth() start");
        this.activity = context;
        this.onSdkAuthListener = listener;

        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("inGameAuth", false);
        activity.startActivityForResult(intent, 61000);
        CYLog.dd("startAuth() end");
    }

    @Override
    public void activeAuth(final Activity context, final Bundle bundle, final OnActiveAuthListener listener) {
        CYLog.dd("activeAuth() start");
        this.activity = context;
        this.onActiveAuthListener = listener;

        String deviceId = SharedPreferencesUtils.getInstance().getDeviceId(context);
        String oid = bundle.getString("oid");
        String token = bundle.getString("token");
        int sdk_type = bundle.getInt("sdkType");
        String account_type = bundle.getString("accType");
        final int infoType = bundle.getInt("infoType");
        AuthNetCenter.getInstance().requestTokenInfo(context, sdk_type, account_type, oid, token, deviceId, new AuthNetCenter.RequestListener<TokenInfo>() {
            @Override
            public void onSuccess(TokenInfo result) {
                // Adults are reported with code 0 whatever their other flags are.
                if (result.getIsAdult() == 1) {
                    listener.authInfoSuccess(0, result.getAge());
                } else {
                    int age = result.getAge();
                    int canModified = result.getCanModified();
                    // Decides the code for non-adults. Age 0 gives code 1. Age 16 with canModified
                    // 0 gives code 2. Age 16 with canModified 1 gives code 3 at once. Age 20, or
                    // age 16 with canModified 2, falls through to code 0. Only codes 1 and 2 can
                    // open a screen.
                    if (age == 0) {
                        checkAuthInfo(1, age, infoType, bundle, result.getNowTime(), listener);
                    } else if (age < 18 && canModified == 0) {
                        checkAuthInfo(2, age, infoType, bundle, result.getNowTime(), listener);
                    } else if (age < 18 && canModified == 1) {
                        listener.authInfoSuccess(3, age);
                    } else {
                        listener.authInfoSuccess(0, age);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                listener.authInfoFailed(error);
            }

            @Override
            public void onFinish() {
            }
        });
        CYLog.dd("activeAuth() end");
    }

    /**
     * Uses the activity stored by activeAuth. It adds age, authCode and nowTimes to the caller's
     * own bundle, so that bundle is changed as a side effect.
     */
    private void checkAuthInfo(int authCode, int age, int infoType, Bundle bundle, long nowTime, OnActiveAuthListener listener) {
        CYLog.dd("checkAuthInfo() end");
        if (infoType == 0) {
            CYLog.dd("checkAuthInfo() infoType ： " + infoType);
            listener.authInfoSuccess(authCode, age);
        } else {
            CYLog.dd("checkAuthInfo() infoType Intent： " + infoType);
            Intent intent = new Intent(activity, ActiveAuthActivity.class);
            bundle.putInt("age", age);
            bundle.putInt("authCode", authCode);
            // The saved values are reported if the screen later returns a result code that has no
            // branch of its own.
            activeAuthCode = authCode;
            activeAuthAge = age;
            bundle.putLong("nowTimes", nowTime);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 71000);
        }
    }

    @Override
    public void onStart(Activity context) {
        CYFloating.get().attach(context);
    }

    @Override
    public void onStop(Activity context) {
        CYFloating.get().detach(context);
    }

    @Override
    public void onDestroy() {
        // Also dismisses the ban dialog so it does not outlive the activity.
        stopFloatingService();
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CYLog.dd("onActivityResult() requestCode resultCode: " + requestCode + "---" + resultCode);
        switch (requestCode) {
            case 61000:
                switch (resultCode) {
                    case 61001://实名制成功
                        onSdkAuthListener.authSuccess();
                        break;
                    case 61002://取消实名制
                        onSdkAuthListener.authFail(false);
                        break;
                    case 61003:
                        onSdkAuthListener.authLogout();
                        break;
                    // Removes only the floating view; the service keeps running and no listener is
                    // called.
                    case 61004:
                        CYFloating.get().remove();
                        break;
                    case 61005://关闭实名认证并开始防沉迷
                        // Redraws the countdown first, then starts the service, then reports
                        // success.
                        updateFloating(data);
                        ServiceHelp.start(activity);
                        onSdkAuthListener.authSuccess();
                        break;
                    case 61006://计时充值
                        // No listener is called here; the only follow-up is a possible payment
                        // screen when the result asks for one.
                        updateFloating(data);
                        checkIsContinuePay(data);
                        break;
                    // 610010 and 610021 are six-digit codes distinct from 61001 and 61002. 610021
                    // reports a failure with true, where 61002 passes false.
                    case 610010:
                        stopFloatingService();
                        onSdkAuthListener.authSuccess();
                        break;
                    case 61007:
                        stopFloatingService();
                        break;
                    case 610021:
                        onSdkAuthListener.authFail(true);
                        break;
                    case 61008://防沉迷充值
                        stopFloatingService();
                        // Reopens AuthActivity for a payment with startType 10001, using a price
                        // of 0.0 if the result carries none.
                        startFloatIntent(10001, data.getDoubleExtra("price", 0.0));
                        break;
                    default:
                        break;
                }
                break;
            case 71000://游戏内实名
                switch (resultCode) {
                    case 71001:{
                        // Missing extras default to 0, so a result without age or authCode is
                        // reported as code 0 and age 0.
                        int age = data.getIntExtra("age", 0);
                        int authCode = data.getIntExtra("authCode", 0);
                        onActiveAuthListener.authClose(authCode,age);
                    }
                        break;
                    case 71002://实名认证后
                    {
                        int age = data.getIntExtra("age", 0);
                        int authCode = data.getIntExtra("authCode", 0);
                        onActiveAuthListener.authInfoSuccess(authCode, age);
                        // Only code 0 stops the floating view and the service; other codes leave
                        // the countdown running.
                        if (authCode == 0) {
                            stopFloatingService();
                        }
                    }
                    break;
                    case 71003: {//实名制成功
                        int age = data.getIntExtra("age", 0);
                        int authCode = data.getIntExtra("authCode", 0);
                        int noUnder = SharedPreferencesUtils.getInstance().getNoUnder(activity);
                        int noUnderTime = SharedPreferencesUtils.getInstance().getNoUnderTime(activity);
                        // If either stored setting is 0, the floating view is removed and success
                        // is reported at once. For example, noUnder 1 with noUnderTime 0 still
                        // takes this branch.
                        if (noUnder == 0 || noUnderTime == 0) {
                            CYFloating.get().remove();
                            onActiveAuthListener.authInfoSuccess(authCode, age);
                        } else {
                            //防沉迷
                            ServiceHelp.start(activity);
                            checkUnderTime(data, age, authCode);
                            updateFloating(data);
                        }
                        break;
                    }
                    default:
                        // Any unknown result code, including a plain back press, is reported with
                        // the code and age that opened the screen.
                        onActiveAuthListener.authInfoSuccess(activeAuthCode, activeAuthAge);
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void checkUnderTime(Intent data, int age, int authCode) {
        // Falls back to the device clock when the result carries no server time.
        long nowTimes = data.getLongExtra("nowTimes", System.currentTimeMillis());
        String noUnderStartTime = SharedPreferencesUtils.getInstance().getBanStartTime(activity);
        String noUnderEndTime = SharedPreferencesUtils.getInstance().getBanEndTime(activity);

        // Inside the ban window, the listener is not told of success. A dialog that cannot be
        // cancelled is shown instead, and its button leads to logout.
        if (TimeUtils.checkUnderTime(nowTimes, noUnderStartTime, noUnderEndTime)) {
            customDialog = new CustomDialog(activity);
            customDialog.setCancelable(false);
            customDialog.setMessage(noUnderStartTime, noUnderEndTime);
            customDialog.setYesOnclickListener("退出游戏", new onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    customDialog.dismiss();
                    // Checked for null because this path starts from activeAuth, which does not
                    // set onSdkAuthListener.
                    if (onSdkAuthListener != null) {
                        onSdkAuthListener.authLogout();
                    }
                }
            });
            customDialog.show();
        } else {
            onActiveAuthListener.authInfoSuccess(authCode, age);
        }
    }

    private void updateFloating(Intent data) {
        CYLog.dd("updateFloating() start");
        // Always clears the old view, so a result with onLineTime 0 leaves no floating view at
        // all.
        CYFloating.get().remove();
        final int onLineTime = data.getIntExtra("onLineTime", 0);
        if (onLineTime > 0) {
            final int authType = data.getIntExtra("authType", 0);
            // Posts to the Handler of the calling thread's looper and shows the view 200 ms later.
            // onLineTime is multiplied by 60 to give the seconds that showOnLineFloating takes, so
            // 30 becomes 1800.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showOnLineFloating(onLineTime * 60, authType);
                }
            }, 200);
        }
    }

    /**
     * @param totalTime 总时间 秒
     * @param authType  认证类型
     */
    private void showOnLineFloating(long totalTime, int authType) {
        CYLog.dd("showOnLineFloating() totalTime type:" + totalTime + "-----" + authType);
        int type;
        // Maps the auth type to the view's click-text type: 200071 gives 1, 200073 gives 2, and
        // anything else gives 0.
        switch (authType) {
            case 200071:
                type = 1;
                break;
            case 200073:
                type = 2;
                break;
            default:
                type = 0;
                break;
        }

        String noUnderStartTime = SharedPreferencesUtils.getInstance().getBanStartTime(activity);
        String noUnderEndTime = SharedPreferencesUtils.getInstance().getBanEndTime(activity);

        // The view is shown, configured with the text type, the stored ban window and the
        // listener, and only then is the countdown started.
        CYFloating.get().show()
                .setViewClickText(type)
                .setUnderTime(noUnderStartTime, noUnderEndTime)
                .listener(new MagnetViewListener() {
                    @Override
                    public void onRemove(CYFloatingView magnetView) {

                    }

                    @Override
                    public void onClick(CYFloatingView magnetView) {
                        CYLog.dd("CYFloating onClick :" + magnetView.getViewClickType());
                        // Click type 2 reopens AuthActivity with startType 10004; every other type
                        // uses 10002.
                        if (magnetView.getViewClickType() == 2) {
                            startFloatIntent(10004, 0.00);
                        } else {
                            startFloatIntent(10002, 0.00);
                        }
                    }

                    @Override
                    public void onTimerTenWarning(CYFloatingView magnetView) {
                        CYLog.dd("CYFloating onTimerTenWarning");
                        // The ten-warning callback reveals the view, and the matching done
                        // callback hides it again.
                        CYFloating.get().showFloating();
                    }

                    @Override
                    public void onTimerTenWarningDone(CYFloatingView magnetView) {
                        CYLog.dd("CYFloating onTimerTenWarningDone");
                        CYFloating.get().hideFloating();
                    }

                    @Override
                    public void onTimerDone(CYFloatingView magnetView) {
                        CYLog.dd("CYFloating onTimerDone");
                        // When the countdown ends, the view is removed before AuthActivity opens
                        // with startType 10003.
                        CYFloating.get().remove();
                        startFloatIntent(10003, 0.00);
                    }

                    @Override
                    public void onBanDone(CYFloatingView magnetView) {
                        CYLog.dd("CYFloating onBanDone");
                        // The ban callbacks open AuthActivity (10006 when the ban is done, 10005
                        // for the five warning) but leave the floating view in place.
                        startFloatIntent(10006, 0.00);
                    }

                    @Override
                    public void onBanFiveWarning(CYFloatingView magnetView) {
                        CYLog.dd("CYFloating onBanFiveWarning");
                        startFloatIntent(10005, 0.00);
                    }
                })
                .startTimer(totalTime);
    }

    private void stopFloatingService() {
        // Removes the view and stops the service in that order; it is shared by switchSuccess,
        // onDestroy and several result branches.
        CYLog.dd("stopFloatingService()");
        CYFloating.get().remove();
        ServiceHelp.stop(activity);
    }

    private void startFloatIntent(int startType, double price) {
        CYLog.dd("startFloatIntent start()" + startType);
        // Rebuilds the launch extras from stored preferences. The stored account id goes under uid
        // and the stored auth uid goes under oid. Using request 61000 sends every outcome back
        // through the onSdkAuthListener branch.
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra("uid", SharedPreferencesUtils.getInstance().getAuthAccountId(activity));
        intent.putExtra("oid", SharedPreferencesUtils.getInstance().getAuthUid(activity));
        intent.putExtra("token", SharedPreferencesUtils.getInstance().getAuthToken(activity));
        intent.putExtra("price", price);
        intent.putExtra("startType", startType);
        intent.putExtra("inGameAuth", false);
        //登录方式
        intent.putExtra("sdkType", SharedPreferencesUtils.getInstance().getSdkType(activity));
        //账户类型
        intent.putExtra("accType", SharedPreferencesUtils.getInstance().getAccountType(activity));
        activity.startActivityForResult(intent, 61000);
    }

    private void checkIsContinuePay(Intent data) {
        CYLog.dd("checkIsContinuePay() start");
        // Does nothing for a null intent or one without isPay.
        if (data == null || !data.hasExtra("isPay")) {
            return;
        }
        boolean isPay = data.getBooleanExtra("isPay", false);
        int onLineTime = data.getIntExtra("onLineTime", 0);
        // Both conditions are needed; for example, isPay true with onLineTime 0 opens no payment
        // screen.
        if (isPay && onLineTime > 0) {
            double price = data.getDoubleExtra("price", 0.00);
            CYLog.dd("checkIsContinuePay() price : " + price);
            startFloatIntent(10001, price);
        }
    }

}
