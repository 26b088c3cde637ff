/*
 * Declares what a game calls on the account SDK: init with an activity, a configuration bundle and
 * a result listener; login, account switching and user-info lookup; floating-window and center
 * screens; and activity and application lifecycle hooks.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public interface CYSDKHandleAble {

    void init(Activity activity, Bundle bundle, OnSdkResultListener sdkResultListener);

    void login();

    void switchUser();

    Bundle getUserInfo(String eAccountname);

    void logout();

    void onTokenFailure();

    void showFloatWindow(boolean isShow, String preName);

    void setGameInfo(Bundle gameInfo);

    void onResume();

    void serviceCenter(Activity activity);

    void userCenter();

    void onPause();

    void onStart(Activity activity);

    void onStop();

    void onDestroy();

    void onAppCreate(Application application);

}
