/*
 * Implements the SDK entry points and the float window's menu callbacks on top of a shared account
 * store, a float window manager and AccountActivity. init validates the bundle, builds LoginParams
 * once, sets up the helpers and starts float window setup, whose callback later reports the init
 * result. login, logout, switchUser, userCenter and showFloatWindow only log when initSuccess is
 * false. Screens open through an Intent whose "command" extra picks the flow, and several
 * operations treat the first recent account as the current one.
 */
package com.ixraro.mgp.sdk.mbi.account.impl;

import app.account.core.AccountLogger;
import app.account.core.ResourceUtil;
import app.account.store.Account;
import app.account.store.AccountManager;
import app.floatwindow.FloatWindowManager;
import app.floatwindow.listener.FloatWindowListener;
import app.login.LoginParams;
import app.permission.PermissionDialogs;
import account.request.LoginApi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.interfaces.CYSDKHandleAble;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.ui.MyVoucherActivity;
import com.zenlanor.rampage_android_sdk.RampageSDK;

import java.util.List;

public class CYSDKHandleImpl implements CYSDKHandleAble, FloatWindowListener {

    private Activity activity;
    /**
     * Holds the game info last passed to setGameInfo. It is package-visible because
     * ServiceCenterPermissionCallback reads role fields from it.
     */
    Bundle bundle;
    /**
     * Created once in init, then read and changed by SdkInitCallback, which is why it is
     * package-visible.
     */
    LoginParams cyConfig;
    /**
     * Set by showFloatWindow and, when empty, filled from the first recent account before the
     * voucher screen opens.
     */
    private String mToken;

    private OnSdkResultListener onSdkResultListener;

    // 防止悬浮球未初始化前使用该悬浮球
    private boolean initSuccess = false;

    /**
     * Only asks for audio recording permission; the service center is started from the callback's
     * onSuccessResult.
     */
    private void doRampageStart(final Activity activity) {
        PermissionDialogs.requestRecordAudio(activity, new ServiceCenterPermissionCallback(this, activity));
    }

    /**
     * Returns a Bundle with token and account for the first recent account whose state is 1 and
     * whose uid equals the argument. If nothing matches, or the list is null or empty, the Bundle
     * is empty.
     */
    @Override
    public Bundle getUserInfo(String account) {
        final Bundle info = new Bundle();

        final List<Account> accounts = AccountManager.getInstance().getRecentAccounts();
        if (accounts != null && accounts.size() > 0) {
            for (int i = 0; i < accounts.size(); i++) {
                Account _account = accounts.get(i);
                if (_account.getState() == 1 && _account.getUid().equals(account)) {
                    // 有效状态
                    info.putString("token", _account.getToken());
                    info.putString("account", _account.getAccount());
                    break;
                }
            }
        }

        return info;
    }

    @Override
    public void init(Activity activity, Bundle bundle, OnSdkResultListener listener) {
        // Rejects a null activity or any empty required key. For example, a bundle without cmbiId
        // reports failure through the listener, returns early and leaves initSuccess unchanged.
        if (activity == null
                || TextUtils.isEmpty(bundle.getString("appkey"))
                || TextUtils.isEmpty(bundle.getString("appsecret"))
                || TextUtils.isEmpty(bundle.getString("cmbiId"))
                || TextUtils.isEmpty(bundle.getString("channelid"))) {

            listener.onInitResult(false, "param is null,init failed");
            return;
        }

        try {

            this.activity = activity;
            onSdkResultListener = listener;

            // LoginParams is built only on the first pass, so a later init with a different bundle
            // keeps the earlier config.
            if (cyConfig == null) {
                cyConfig = new LoginParams(activity,
                        bundle.getString("appkey"),
                        bundle.getString("appsecret"),
                        bundle.getString("cmbiId"),
                        bundle.getString("channelid"),
                        bundle.getBoolean("landscape"),
                        bundle.getInt("debugmode"),
                        bundle.getBoolean("showlog"),
                        bundle.getBoolean("onlyPhone"),
                        bundle.getBoolean("mphoneAuth"),
                        bundle.getBoolean("isAccTypeShow"));
            }
            ResourceUtil.init(activity);
            AccountActivity.init(cyConfig, listener);
            LoginApi.getInstance().init2(activity, cyConfig);
            AccountLogger.setEnabled(bundle.getBoolean("showlog"));
            AccountManager.getInstance().init(activity, "cy_sdk.db", cyConfig.isAccTypeShow());
            AccountManager.getInstance().applySettings(cyConfig);
            // Passes this as the menu listener and an SdkInitCallback that calls onInitResult
            // later; success is not reported here.
            FloatWindowManager.getInstance().initFloatWindow(activity
                    , this
                    , new SdkInitCallback(this, activity, bundle, listener)
            );

            // Set once setup has started, before the callback reports, so login can run while the
            // float window config is still pending.
            initSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            initSuccess = false;
            listener.onInitResult(false, "init failed");
        }
    }

    @Override
    public void login() {
        if (initSuccess) {
            Intent intent = new Intent(activity, AccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The command extra tells AccountActivity which flow to run.
            intent.putExtra("command", "AUTO_LOGIN");
            activity.startActivity(intent);
        } else {
            AccountLogger.log("SDK初始化失败，无法login");
        }
    }

    @Override
    public void logout() {

        if (!initSuccess) {
            AccountLogger.log("SDK初始化失败，无法logout");
            return;
        }

        // Only the first recent account is deactivated. An empty list skips this step, but the
        // pending float window show is still cancelled and onLogout is still sent.
        final List<Account> accounts = AccountManager.getInstance().getRecentAccounts();
        if (accounts != null && !accounts.isEmpty()) {
            final Account account = accounts.get(0);
            AccountManager.getInstance().deactivateAccount(account);
        }
        FloatWindowManager.getInstance().cancelPendingShow();
        onSdkResultListener.onLogout();
    }

    @Override
    public void onAppCreate(Application application) {
        RampageSDK.init(application);
    }

    @Override
    public void onDestroy() {
        FloatWindowManager.getInstance().removeFloatViewsSafely();
    }

    @Override
    public void onFloatOpenBBS() {
        final Intent intent = new Intent(activity, AccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("command", "WEBVIEW_BBS");
        activity.startActivity(intent);
    }

    @Override
    public void onFloatOpenMyVoucher() {

        // Falls back to the first recent account's token when showFloatWindow supplied none. With
        // no accounts, the extra stays null or empty.
        if (TextUtils.isEmpty(mToken)) {
            final List<Account> accounts = AccountManager.getInstance().getRecentAccounts();
            if (accounts != null && !accounts.isEmpty()) {
                final Account account = accounts.get(0);
                mToken = account.getToken();
            }
        }
        Intent i = new Intent(activity, MyVoucherActivity.class);
        i.putExtra("token",mToken);
        activity.startActivity(i);
    }

    @Override
    public void onFloatOpenServiceCenter() {
        doRampageStart(activity);
    }

    @Override
    public void onFloatOpenUserCenter() {
        final Intent intent = new Intent(activity, AccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("command", "WEBVIEW_USER_CENTER");
        activity.startActivity(intent);
    }

    /**
     * On pause the float views are removed; on resume any pending menu is shown.
     */
    @Override
    public void onPause() {
        FloatWindowManager.getInstance().postRemoveFloatViews();
    }

    @Override
    public void onResume() {
        FloatWindowManager.getInstance().showPendingMenu();
    }

    @Override
    public void onStart(Activity sdkActivity) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onTokenFailure() {
        // Marks only the first recent account invalid; nothing else is reset and no listener is
        // called.
        final List<Account> accounts = AccountManager.getInstance().getRecentAccounts();
        if (accounts != null && !accounts.isEmpty()) {
            AccountManager.getInstance().invalidateAccount(accounts.get(0));
        }
    }

    @Override
    public void serviceCenter(final Activity activity) {
        doRampageStart(activity);
    }

    @Override
    public void setGameInfo(Bundle param) {
        // Stored as is. The service center later reads roleID, vipLevel, serverID, roleName and
        // roleLevel from it.
        bundle = param;
    }

    @Override
    public void showFloatWindow(boolean show,String cookieInfo) {
        if (!initSuccess) {
            AccountLogger.log("SDK初始化失败，无法showFloatWindow");
            return;
        }
        // Showing stores cookieInfo as the token for the voucher screen before asking for the
        // menu. Hiding cancels a pending show and keeps the token.
        if (show) {
            this.mToken = cookieInfo;
            FloatWindowManager.getInstance().requestShowMenu();
        } else {
            FloatWindowManager.getInstance().cancelPendingShow();
        }
    }

    @Override
    public void switchUser() {

        if (!initSuccess) {
            AccountLogger.log("SDK初始化失败，无法switchUser");
            return;
        }

        final Intent intent = new Intent(activity, AccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("command", "SWITCH_ACCOUNT");
        activity.startActivity(intent);
    }

    @Override
    public void userCenter() {

        if (!initSuccess) {
            AccountLogger.log("SDK初始化失败，无法userCenter");
            return;
        }

        final Intent intent = new Intent(activity, AccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("command", "WEBVIEW_USER_CENTER");
        activity.startActivity(intent);
    }
}
