/*
 * Callbacks a host gives the authentication dialogs: switching to a dialog by tag with a Bundle,
 * reporting success, failure, user switch or a send result, asking about floating start per
 * authType, showing or dismissing loading, and closing the activity.
 */
package com.ixraro.mgp.sdk.mbi.authentication.interfaces;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.ui.LoadingDialogFragment;

public interface FragmentHandleAble {
    public  void switchDialog(String dialogTag,Bundle datas);
    public void finishActivity();
    /**
     * authType and onLineTime are passed through to the caller's result handling.
     */
    public void authSuccess(int authType,int onLineTime,boolean inGameAuth,Bundle datas);
    public void authFail();
    public void authSwitchUser();
    public void authSendDone(Bundle datas);
    public boolean floatingStartType(int authType);
    public void showLoading(String text,LoadingDialogFragment.OnCancelListener cancelListener);
    public void dismissLoading();
}
