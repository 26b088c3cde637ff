/*
 * Serves as a template for plugins. The public onAppCreate and onCreate overloads store the
 * Application, config, game info and Activity, then call the protected no-argument hooks, so a
 * subclass hook can already read them through the getters. Every other game call and lifecycle
 * method is an empty default. The stored fields stay null until the matching public method has
 * run.
 */
package com.ixraro.easy.sdk.platform.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.easy.sdk.platform.bean.GameInfo;
import com.ixraro.easy.sdk.platform.bean.RoleData;
import com.ixraro.easy.sdk.platform.config.PlatformConfig;

/**
 * 插件基类：PluginManager 把游戏调用和生命周期分发给每个插件，默认都不做事，子类只覆盖关心的
 */
public class BasePlugin {

    private Application application;
    private PlatformConfig config;
    private GameInfo gameInfo;
    private Activity activity;

    /**
     * 保存 application、配置和游戏信息，再调用子类的 onAppCreate()
     */
    public void onAppCreate(Application application, PlatformConfig config, GameInfo gameInfo) {
        this.application = application;
        this.config = config;
        this.gameInfo = gameInfo;
        // The hook runs only after the fields are assigned; reversing the order would make the
        // getters return null inside it.
        onAppCreate();
    }

    protected void onAppCreate() {
    }

    /**
     * 保存 activity，再调用子类的 onCreate(Bundle)
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // The Activity is saved first so getActivity() already works inside onCreate(Bundle); a
        // later onCreate call replaces it.
        onCreate(savedInstanceState);
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    public String name() {
        // Uses the runtime class's simple name, so two instances of the same subclass report the
        // same name.
        return getClass().getSimpleName();
    }

    public Application getApplication() {
        return application;
    }

    public PlatformConfig getConfig() {
        return config;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public void login() {
    }

    public void logout() {
    }

    public void tokenVerify(boolean success) {
    }

    public void submitRoleData(RoleData roleData) {
    }

    public void gameEvent(String eventId) {
    }

    public void certificationInfo() {
    }

    public void extendFunction(String param) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onTerminate() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
