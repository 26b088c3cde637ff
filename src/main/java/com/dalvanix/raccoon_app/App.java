/*
 * Application entry point. It forwards attachBaseContext, onCreate and onTerminate to the game
 * SDK, and initializes MMKV, the utility library and RxHttp before the SDK's onAppCreate. It also
 * supplies a default WorkManager configuration through Configuration.Provider.
 */
package com.dalvanix.raccoon_app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.blankj.utilcode.util.Utils;
import com.dalvanix.common_sdk.base.BaseApplication;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.ixraro.easy.sdk.platform.CYouPlatform;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttp;

/**
 * 应用入口：初始化 MMKV、工具类和网络请求，并把 Application 的生命周期转发给游戏 SDK；
 * WorkManager 在第一次使用时按这里的配置初始化（库的清单没有合并进来）。
 */
public class App extends BaseApplication implements Configuration.Provider {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Forwarded after super, so the SDK receives the base context before any onCreate runs.
        CYouPlatform.app().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MmkvHelper.init(this);
        Utils.init(this);
        // Connect, read and write timeouts are each 10 seconds for RxHttp requests.
        RxHttp.init(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());
        // The SDK's app hook runs last, after the app's own helpers are set up.
        CYouPlatform.app().onAppCreate(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Returns a default configuration with no custom settings.
        return new Configuration.Builder().build();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CYouPlatform.app().onTerminate();
    }
}
