/*
 * Lists the Application callbacks forwarded to the SDK; Android calls attachBaseContext before
 * onCreate.
 */
package com.ixraro.easy.sdk.platform.api;

import android.app.Application;
import android.content.Context;

/**
 * Application 的生命周期
 */
public interface AppInterfaces {

    void attachBaseContext(Context base);

    void onAppCreate(Application application);

    void onTerminate();
}
