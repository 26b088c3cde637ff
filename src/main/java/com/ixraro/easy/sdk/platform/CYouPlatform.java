package com.ixraro.easy.sdk.platform;

import com.ixraro.easy.sdk.platform.core.AppDelegate;

/**
 * SDK 入口：Application 经 app() 转发生命周期，游戏经 app() 取 GameInterface、LifeCycleInterface、ConfigInterface
 */
public class CYouPlatform {

    /**
     * Created when the class loads, so app() always returns this same instance.
     */
    private static final AppDelegate APP = new AppDelegate();

    public static AppDelegate app() {
        return APP;
    }
}
