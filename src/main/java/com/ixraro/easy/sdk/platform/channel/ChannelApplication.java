/*
 * Application subclass that forwards base-context attachment, creation and termination to the
 * platform's application object, each after the framework's own handling has run.
 */
package com.ixraro.easy.sdk.platform.channel;

import android.app.Application;
import android.content.Context;

import com.ixraro.easy.sdk.platform.CYouPlatform;

public class ChannelApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CYouPlatform.app().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CYouPlatform.app().onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CYouPlatform.app().onTerminate();
    }
}
