/*
 * Contract for an authentication handler driven by its host: init with app credentials and a user
 * token, then startAuth or activeAuth reporting through their listeners, with Activity lifecycle
 * and activity results forwarded in.
 */
package com.ixraro.mgp.sdk.mbi.authentication.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface CYAuthHandleAble {
   
    
    void switchSuccess();
    
    void onDestroy();

    void init(Activity activity, int debugMode, String appId, String appKey, String partner, String openId, String userToken);

    void startAuth(Activity activity, Bundle bundle, OnSdkAuthListener onSdkAuthListener);

    void activeAuth(Activity activity, Bundle bundle, OnActiveAuthListener onActiveAuthListener);
    
    void onStop(Activity activity);
    
    void onStart(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
