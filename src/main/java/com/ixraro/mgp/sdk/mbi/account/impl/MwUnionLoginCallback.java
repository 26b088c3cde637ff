/*
 * Receives the result of the access-code request started by SdkInitCallback, logs it and saves the
 * success flag as "mwunionlogin" in preferences, using the init callback's activity.
 */
package com.ixraro.mgp.sdk.mbi.account.impl;

import app.account.core.AccountLogger;
import app.account.core.PrefsUtil;

import com.drarano.allnetlogin.sdk.DraranoCallback;

class MwUnionLoginCallback implements DraranoCallback {
    final SdkInitCallback callback;

    MwUnionLoginCallback(SdkInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String msg) {
        AccountLogger.log(success + msg);
        PrefsUtil.saveBoolean(callback.activity, "mwunionlogin", success);
    }
}
