/*
 * Activity callbacks a game forwards to the SDK, mirroring the Activity methods of the same names;
 * only onCreate receives the Activity, so later calls depend on whatever onCreate stored.
 */
package com.ixraro.easy.sdk.platform.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 游戏 Activity 转发给 SDK 的生命周期，onCreate 最先
 */
public interface LifeCycleInterface {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
