/*
 * Turns SDK outcomes (init, login, switch user, logout) into a JSON string and hands it to the
 * game's OnResultCallback. Each outcome is first reported to the plugin-package PluginManager.
 * init must run before any on* method, since they all read the application, config and callback it
 * stores. Every result has the shape {state_code, message, data}, and delivery always ends on the
 * main thread.
 */
package com.ixraro.easy.sdk.platform.core;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraro.easy.sdk.platform.api.OnResultCallback;
import com.ixraro.easy.sdk.platform.api.code.ResultCode;
import com.ixraro.easy.sdk.platform.bean.GameInfo;
import com.ixraro.easy.sdk.platform.cmbi.CmbiHelper;
import com.ixraro.easy.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.security.cipher.DesCipher;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONObject;

import java.util.Set;

public class PlatformManager {

  public void onInitFailed() {
    com.ixraro.easy.sdk.platform.plugin.PluginManager.getInstance().notifyInitFailed();
    String result = buildJson(ResultCode.INIT_FAILED, new JSONObject());
    // PermissionCallback reports an init with no config here too.
    if (config != null) {
      config.initFailed();
    }
    callBack(result);
  }

  public void onInitSuccess() {
    com.ixraro.easy.sdk.platform.plugin.PluginManager.getInstance().notifyInitSuccess();
    String result = buildJson(ResultCode.INIT_SUCCESS, new JSONObject());
    config.initSuccess();
    callBack(result);
  }

  public void onSwitchSuccess(Bundle result) {
    com.ixraro.easy.sdk.platform.plugin.PluginManager.getInstance().notifySwitchUserSuccess(result);
    String json;
    // A switch reported with no bundle reaches the game as SWITCH_USER_FAILED with empty data.
    // When a bundle is present, an empty user id is saved through CmbiHelper first.
    if (result != null) {
      PlatformLog.d(
          result.toString());
      CmbiHelper.saveUserId(application, "");
      json = buildBundleJson(ResultCode.SWITCH_USER_SUCCESS, result);
    } else {
      PlatformLog.ee("SwitchUser success，but result Bundle is null");
      json = buildBundleJson(ResultCode.SWITCH_USER_FAILED, null);
    }
    callBack(json);
  }

  private static final PlatformManager INSTANCE = new PlatformManager();
  private PlatformConfig config;
  private Application application;
  private GameInfo gameInfo;
  /**
   * Bound to the main looper, so callBack can move delivery off worker threads.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * ResultRunnable reads this when it runs, so results still queued go to a callback that a later
   * init has put in place.
   */
  OnResultCallback callback;

  /**
   * 获取SDK单例。
   *
   * @return SDK单例。
   */
  public static PlatformManager getInstance() {
    return INSTANCE;
  }

  /**
   * Overwrites the singleton's state and returns it so an on* call can be chained, as
   * PermissionCallback does with onInitFailed.
   */
  protected PlatformManager init(Application application, PlatformConfig config, GameInfo gameInfo,
      OnResultCallback callBack) {
    this.config = config;
    this.gameInfo = gameInfo;
    this.callback = callBack;
    this.application = application;
    return this;
  }



  public void onLoginSuccess(Bundle result) {
    com.ixraro.easy.sdk.platform.plugin.PluginManager.getInstance().notifyLoginSuccess(result);
    String json;
    // A null bundle turns a reported login success into LOGIN_FAILED for the game, even though the
    // plugins were already told of success.
    if (result != null) {
      PlatformLog.d(
          result.toString());
      json = buildBundleJson(ResultCode.LOGIN_SUCCESS, result);
    } else {
      json = buildBundleJson(ResultCode.LOGIN_FAILED, null);
      PlatformLog.ee("Login success，but result Bundle is null");
    }
    callBack(json);
  }

  public void onSwitchFailed(Bundle result) {
    com.ixraro.easy.sdk.platform.plugin.PluginManager.getInstance().notifySwitchUserFailed(result);
    // The bundle goes only to the plugins. The game gets SWITCH_USER_FAILED with an empty data
    // object.
    String json = buildBundleJson(ResultCode.SWITCH_USER_FAILED, null);
    callBack(json);
  }

  private void callBack(String json) {
    PlatformLog.d("callBackResult = " + json);
    // Thread id 1 counts as the main thread, and results there go straight to the callback.
    // Results from any other thread are posted through handler as a ResultRunnable.
    long id = Thread.currentThread().getId();
    if (id != 1) {
      PlatformLog.d("callBackResult(),this is work thread,post to main thread");
      handler.post(new ResultRunnable(this, json));
    } else {
      callback.onResult(json);
    }
  }

  public void onLogout() {
    com.ixraro.easy.sdk.platform.plugin.PluginManager.getInstance().notifyLogout();
    CmbiHelper.saveUserId(application, "");
    String json = buildJson(ResultCode.LOGOUT, new JSONObject());
    callBack(json);
  }

  /**
   * Builds {state_code, message, data}. If a put throws, the error is logged and the partly filled
   * object is still returned.
   */
  private String buildJson(ResultCode resultCode, JSONObject jsonObject) {
    JSONObject params = null;
    try {
      params = new JSONObject();
      params.put("state_code", resultCode.getCode());
      params.put("message", resultCode.getMessage());
      params.put("data", jsonObject);
    } catch (Exception e) {
      PlatformLog.e(e);
    }
    return params.toString();
  }

  public void onLoginFailed(Bundle result) {
    com.ixraro.easy.sdk.platform.plugin.PluginManager.getInstance().notifyLoginFailed(result);
    String json = buildBundleJson(ResultCode.LOGIN_FAILED, null);
    callBack(json);
  }

  /**
   * With a null bundle, data is an empty object. Otherwise every bundle entry except channel_id
   * and opcode, plus sdkversion, system and gamechannel, is encrypted into validateInfo, while
   * channel_id and opcode are copied into data in the clear. For example, {uid=7, channel_id=c1,
   * opcode=o} gives data {validateInfo: cipher of {uid, sdkversion, system, gamechannel},
   * channel_id: c1, opcode: o}.
   */
  private String buildBundleJson(ResultCode resultCode, Bundle result) {
    JSONObject params = null;
    try {
      params = new JSONObject();
      params.put("state_code", resultCode.getCode());
      params.put("message", resultCode.getMessage());

      JSONObject tempJsonObject = new JSONObject();
      JSONObject dataJsonObject = new JSONObject();
      if (result != null) {
        Set<String> keys = result.keySet();
        for (String key : keys) {

          if (!"channel_id".equals(key) && !"opcode".equals(key)) {
            Object o = result.get(key);
            tempJsonObject.put(key, o);
          }
        }
        tempJsonObject.put("sdkversion", config.getSdkVersion());
        tempJsonObject.put("system", "android");
        tempJsonObject.put("gamechannel", config.getParam().getCmbiChannelId());
        String editData = "";
        int count = 0;
        // Each attempt uses a fresh DesCipher. The loop ends on the first non-empty result, or
        // after three attempts have thrown, in which case validateInfo stays empty.
        while (TextUtils.isEmpty(editData) && count != 3) {
          DesCipher desUtil;
          try {
            desUtil = new DesCipher();
            editData = desUtil.encrypt(tempJsonObject.toString());
          } catch (Exception e) {
            PlatformLog.e(e);
            count++;
          }
        }
        dataJsonObject.put("validateInfo", editData);
        dataJsonObject.put("channel_id", result.getString("channel_id"));
        dataJsonObject.put("opcode", result.getString("opcode"));
      }
      params.put("data", dataJsonObject);
    } catch (Exception e) {
      PlatformLog.e(e);
    }
    return params.toString();
  }
}
