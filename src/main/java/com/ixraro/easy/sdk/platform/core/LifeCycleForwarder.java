/*
 * Forwards each Android lifecycle callback it receives to the core PluginManager given at
 * construction, wrapping every call in a Start and a Complete debug log. It adds no state or
 * checks of its own, so call order and threading are whatever the host activity uses.
 */
package com.ixraro.easy.sdk.platform.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.easy.sdk.platform.api.LifeCycleInterface;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

/**
 * 渠道SDK地生命周期委托类
 * 需要传递生命周期的方法
 */
public class LifeCycleForwarder implements LifeCycleInterface {
    /**
     * Final and unchecked: a null passed to the constructor makes every forwarded callback throw
     * NullPointerException.
     */
    private final PluginManager sdk;

    public LifeCycleForwarder(PluginManager sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PlatformLog.dd("onActivityResult() -> Start");
        // requestCode, resultCode and data are passed through unchanged.
        sdk.onActivityResult(requestCode, resultCode, data);
        PlatformLog.dd("onActivityResult() -> Complete");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        PlatformLog.dd("onCreate() -> Start");
        // The activity and saved state are passed on as received; Android gives a null
        // savedInstanceState on a first launch.
        sdk.onCreate(activity, savedInstanceState);
        PlatformLog.dd("onCreate() -> Complete");
    }

    @Override
    public void onDestroy() {
        PlatformLog.dd("onDestroy() -> Start");
        // If the delegate throws, the Complete log is skipped and the exception reaches the
        // caller, as in every method here.
        sdk.onDestroy();
        PlatformLog.dd("onDestroy() -> Complete");
    }

    @Override
    public void onNewIntent(Intent intent) {
        PlatformLog.dd("onNewIntent() -> Start");
        sdk.onNewIntent(intent);
        PlatformLog.dd("onNewIntent() -> Complete");
    }

    @Override
    public void onPause() {
        PlatformLog.dd("onPause() -> Start");
        sdk.onPause();
        PlatformLog.dd("onPause() -> Complete");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PlatformLog.dd("onRequestPermissionsResult() -> Start");
        // The arrays are passed by reference, so the delegate sees the same arrays the system
        // supplied.
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlatformLog.dd("onRequestPermissionsResult() -> Complete");
    }

    @Override
    public void onRestart() {
        PlatformLog.dd("onRestart() -> Start");
        sdk.onRestart();
        PlatformLog.dd("onRestart() -> Complete");
    }

    @Override
    public void onResume() {
        PlatformLog.dd("onResume() -> Start");
        sdk.onResume();
        PlatformLog.dd("onResume() -> Complete");
    }

    @Override
    public void onStart() {
        PlatformLog.dd("onStart() -> Start");
        sdk.onStart();
        PlatformLog.dd("onStart() -> Complete");
    }

    @Override
    public void onStop() {
        PlatformLog.dd("onStop() -> Start");
        sdk.onStop();
        PlatformLog.dd("onStop() -> Complete");
    }
}
