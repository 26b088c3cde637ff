/*
 * Finishes SDK init once the float window config arrives. Server flags switch login types on or
 * off in the shared LoginParams, settings are reapplied and loaded, flags are saved to
 * preferences, and the optional union login is set up before success is reported. onError only
 * reports failure.
 */
package com.ixraro.mgp.sdk.mbi.account.impl;

import app.account.core.ConfigLoader;
import app.account.core.PrefsUtil;
import app.account.store.AccountManager;
import app.floatwindow.listener.FloatWindowCallback;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindow;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.drarano.allnetlogin.sdk.AuthManager;

class SdkInitCallback implements FloatWindowCallback {

        final CYSDKHandleImpl cysdkHandle;
        final Activity activity;
        final Bundle bundle;
        final OnSdkResultListener listener;

        SdkInitCallback(CYSDKHandleImpl cysdkHandle, Activity activity, Bundle bundle, OnSdkResultListener listener) {
            this.cysdkHandle = cysdkHandle;
            this.activity = activity;
            this.bundle = bundle;
            this.listener = listener;
        }

        @Override
        public void onError() {
            listener.onInitResult(false, "init failed");
        }

        @Override
        public void onSuccess(FloatWindow floatWindow) {

            // Each flag is negated because the config stores hidden states; for example,
            // isQqlogin() true gives setHiddenQqAccount(false), so that option stays visible.
            cysdkHandle.cyConfig.setHiddenTyAccount(!floatWindow.isTouristslogin());
            cysdkHandle.cyConfig.setHiddenEyAccount(!floatWindow.isCyoulogin());
            cysdkHandle.cyConfig.setHiddenCyAccount(!floatWindow.isChangyoulogin());
            cysdkHandle.cyConfig.setHiddenDjAccount(!floatWindow.isDjlogin());
            cysdkHandle.cyConfig.setHiddenQqAccount(!floatWindow.isQqlogin());
            cysdkHandle.cyConfig.setHiddenWxAccount(!floatWindow.isWechatlogin());
            cysdkHandle.cyConfig.setHiddenJgAccount(!floatWindow.isJinganglogin());

            // Reapplied here because init applied the config before these hidden flags were known.
            AccountManager.getInstance().applySettings(cysdkHandle.cyConfig);

            ConfigLoader.load(activity,cysdkHandle.cyConfig);

            PrefsUtil.saveBoolean(activity, "TDPayValue", floatWindow.isTdpayvalue());

            // 账号协议
            PrefsUtil.saveBoolean(activity, "userAgreement", floatWindow.isUseragreement());

            if (floatWindow.isMwunionlogin()) {
                String appId = bundle.getString("mwAppId");
                String appKey = bundle.getString("mwAppKey");

                // A missing or empty mwAppId becomes "0" so parseInt gets a number; a non-numeric
                // value still makes parseInt throw NumberFormatException.
                if (TextUtils.isEmpty(appId)) {
                    appId = "0";
                }

                AuthManager.init(activity, Integer.parseInt(appId), appKey);
                cysdkHandle.cyConfig.setToken(appId);

                if (AuthManager.isAvailable(activity)) {
                    AuthManager.setLogEnabled(activity, cysdkHandle.cyConfig.isShowLog());
                    // 设置登录相关的回调
                    AuthManager.getLoginAccessCode(activity, new MwUnionLoginCallback(this));
                }
            } else {
                // With the feature off, false is written, so a true value saved on an earlier run
                // does not persist.
                PrefsUtil.saveBoolean(activity, "mwunionlogin", false);
            }

            // Reported whether or not the access-code request has returned; its result arrives
            // later in MwUnionLoginCallback.
            listener.onInitResult(true, "init success");
        }
    }
