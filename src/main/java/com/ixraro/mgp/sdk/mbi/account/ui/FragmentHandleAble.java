/*
 * Declares the callbacks that login dialog fragments call on their host to report results, switch
 * dialogs, and show or hide a shared loading dialog.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;

/**
 * 说明: Fragment之间的消息传递的接口
 */
public interface FragmentHandleAble {
    void handleLoginResult(boolean loginSuccess, String info, String uid, String token, String cn, String subType);

    void handleAgreementSuccess(int state, String msg, String uid, String token, String accountName, String type);

    void finishActivity();

    void switchDialog(String tag, Bundle bundle);

    /**
     * The shown fragments call this right after starting a request, and call dismissLoading from
     * that request's onFinish callback.
     */
    void showLoading(String title, LoadingDialogFragment.OnCancelListener onCancelListener);

    void dismissLoading();

    void handleSwitchUser(boolean loginSuccess, String info, String uid, String token, String cn, String subType);

    void onRegisterPress();

    void onRegisterSuccess(String uid, String token, String accountName);

    void onCallPayHistory();
}
