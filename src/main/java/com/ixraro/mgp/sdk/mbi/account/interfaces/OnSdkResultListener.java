/*
 * Callbacks from the SDK to the game: init outcome, login and switch results with uid, token,
 * account name and type, logout, and service-center or payment-history requests.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

import android.app.Activity;

public interface OnSdkResultListener {

    void onInitResult(boolean isSuccess, String msg);

    void onLoginResult(boolean isSuccess, String msg,String uid ,String token,String accountName,String type);

    void onSwitchUser(boolean isSuccess, String msg,String uid ,String token,String accountName,String type);

    void onLogout();

    void onCallBackServiceCenter(Activity activity);

    void onCallPayHistory(Activity activity);


}
