/*
 * Keeps a static reference to the application that is set in onCreate; getInstance returns null
 * before that.
 */
package com.dalvanix.common_sdk.base;

import android.app.Application;

/**
 * 应用基类：保存 Application 实例，供没有 Context 的地方（如 ErrorInfo）使用。
 */
public class BaseApplication extends Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so code running earlier in startup sees null.
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }
}
