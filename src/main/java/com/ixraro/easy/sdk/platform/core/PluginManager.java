/*
 * Keeps an ordered list of plugins and fans each lifecycle, account and game call out to them in
 * list order, logging each plugin's name after its call. The channel SDK is added at construction,
 * the CMBI reporter by init, and further plugins by addPlugin. getInstance supplies one shared
 * instance, and the Activity passed to onCreate is kept for getActivity.
 */
package com.ixraro.easy.sdk.platform.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.easy.sdk.platform.bean.GameInfo;
import com.ixraro.easy.sdk.platform.bean.RoleData;
import com.ixraro.easy.sdk.platform.cmbi.CmbiImp;
import com.ixraro.easy.sdk.platform.config.PlatformConfig;
import com.ixraro.easy.sdk.platform.base.BasePlugin;
import com.ixraro.easy.sdk.platform.base.ChannelPlugin;
import com.ixraro.easy.sdk.platform.channel.ChannelSdk;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {

  /**
   * The list keeps insertion order, so the channel SDK always hears an event first. It is a plain
   * ArrayList, so calling addPlugin from inside a broadcast makes the running for-each throw
   * ConcurrentModificationException.
   */
  private List<BasePlugin> plugins = new ArrayList<>();
  private static volatile PluginManager instance;
  private ChannelPlugin channelSdk;
  private CmbiImp cmbiImp;
  private Activity activity;

  /**
   * The context is not used. The channel plugin is created here and placed first in the list.
   */
  public PluginManager(Context context) {
    this.channelSdk = new ChannelSdk();
    plugins.add(channelSdk);

  }

  /**
   * Double-checked locking on the volatile field creates the instance once. The context matters
   * only on the first call, and later calls ignore it.
   */
  public static PluginManager getInstance(Context context) {
    if (instance == null) {
      synchronized (PluginManager.class) {
        if (instance == null) {
          instance = new PluginManager(context);
        }
      }
    }
    return instance;
  }

  /**
   * Each call builds a new CmbiImp, starts its log and appends it, so a second call leaves two
   * reporters in the list. The reporter is given onAppCreate and onResume directly here rather
   * than through the broadcast methods.
   */
  public void init(Application application, PlatformConfig config, GameInfo gameinfo) {
    cmbiImp = new CmbiImp(application, config);
    cmbiImp.startLog();
    plugins.add(cmbiImp);
		cmbiImp.onAppCreate(application, config, gameinfo);
    PlatformLog.d("onAppCreate:" + cmbiImp.name());
    cmbiImp.onResume();
    PlatformLog.d("onResume:" + cmbiImp.name());
  }

  /**
   * getChannelSdk and getChannelHolder return the same plugin. getCmbiImp, getReporter and
   * getCmbiPlugin return the same reporter, which is null until init runs.
   */
  public ChannelPlugin getChannelSdk() {
    return channelSdk;
  }

  public CmbiImp getCmbiImp() {
    return cmbiImp;
  }

  public ChannelPlugin getChannelHolder() {
    return channelSdk;
  }

  public CmbiImp getReporter() {
    return cmbiImp;
  }

  public CmbiImp getCmbiPlugin() {
    return cmbiImp;
  }

  /**
   * Does nothing, although AppDelegate still calls it during attachBaseContext.
   */
  public void attachBaseContext(Context base) {
  }

  /**
   * Every broadcast below has the same shape: call each plugin in order, then log its name. An
   * exception from one plugin ends the loop, so the plugins after it miss that event.
   */
  public void login() {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.login();
      PlatformLog.d("login:" + basePlugin.name());
    }
  }

  public void logout() {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.logout();
      PlatformLog.d("logout:" + basePlugin.name());
    }
  }

  public void onDestroy() {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onDestroy();
      PlatformLog.d("onDestroy:" + basePlugin.name());
    }
  }

  public void onPause() {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onPause();
      PlatformLog.d("onPause:" + basePlugin.name());
    }
  }

  public void onRestart() {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onRestart();
      PlatformLog.d("onRestart:" + basePlugin.name());
    }
  }

  public void onResume() {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onResume();
      PlatformLog.d("onResume:" + basePlugin.name());
    }
  }

  public void onStart() {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onStart();
      PlatformLog.d("onStart:" + basePlugin.name());
    }
  }

  public void onStop() {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onStop();
      PlatformLog.d("onStop:" + basePlugin.name());
    }
  }

  public void onTerminate() {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onTerminate();
      PlatformLog.dd("onTerminate:" + basePlugin.name());
    }
  }

  public Activity getActivity() {
    return activity;
  }

  public void onCreate(Activity activity, Bundle bundle) {
    // The activity is stored before the plugins are called, so a plugin that reads getActivity
    // during onCreate already gets it.
    this.activity = activity;
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onCreate(activity, bundle);
      PlatformLog.d("onCreate:" + basePlugin.name());
    }
  }

  public void onAppCreate(Application application, PlatformConfig config, GameInfo gameinfo) {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onAppCreate(application, config, gameinfo);
      PlatformLog.d("onAppCreate:" + basePlugin.name());
    }
  }

  public void gameEvent(String event) {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.gameEvent(event);
      PlatformLog.d("gameEventLog:" + basePlugin.name());
    }
  }

  public void onNewIntent(Intent intent) {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onNewIntent(intent);
      PlatformLog.d("onNewIntent:" + basePlugin.name());
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onActivityResult(requestCode, resultCode, data);
      PlatformLog.d("onActivityResult:" + basePlugin.name());
    }
  }

  public void tokenVerify(boolean result) {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.tokenVerify(result);
      PlatformLog.d("tokenVerify:" + basePlugin.name());
    }
  }

  public void submitRoleData(RoleData roleData) {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.submitRoleData(roleData);
      PlatformLog.d("submitRoleData:" + basePlugin.name());
    }
  }

  public void certificationInfo() {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.certificationInfo();
      PlatformLog.d("certificationInfo:" + basePlugin.name());
    }
  }

  public void extendFunction(String functionName) {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.extendFunction(functionName);
      PlatformLog.d("extendFunction:" + basePlugin.name());
    }
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    for (BasePlugin basePlugin : plugins) {
      basePlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
      PlatformLog.d("onRequestPermissionsResult:" + basePlugin.name());
    }
  }

  /**
   * Appends to the end of the list, so an added plugin receives broadcasts after the channel SDK
   * and any reporter already added.
   */
  public void addPlugin(BasePlugin plugin) {
    plugins.add(plugin);
  }
}
