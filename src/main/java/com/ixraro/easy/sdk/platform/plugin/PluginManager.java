/*
 * Lazily created singleton that loads plugin classes named in the config's pluginClass array and
 * then fans out SDK events to them. Classes are loaded, instantiated, registered with the core
 * PluginManager passed in, and kept in a list and in a map keyed by class name. The notify methods
 * walk the list in load order. invokePluginById looks a plugin up by class-name suffix.
 * getInstance must run first, because it creates the collections, and loadAllPlugins must run
 * before notifications, or they reach no plugins.
 */
package com.ixraro.easy.sdk.platform.plugin;

import android.app.Application;
import android.os.Bundle;

import com.ixraro.easy.sdk.platform.base.BasePlugin;
import com.ixraro.easy.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 插件管理器
 **/
public class PluginManager extends PluginManagerBase {

    private volatile static PluginManager instance;

    /**
     * Keyed by the full class name from config; a repeated name replaces the earlier map entry.
     */
    private static HashMap<String, BasePlugin> pluginMap;

    /**
     * Kept in load order, so notifications reach plugins in the order listed in config.
     */
    private static List<Plugin> plugins;

    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    // The static collections are created only here, on the first call, so they
                    // stay null until getInstance has run.
                    instance = new PluginManager();
                    pluginMap = new HashMap<>();
                    plugins = new ArrayList<>();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化失败
     */
    public void notifyInitFailed() {
        // Each plugin is called and then logged; an exception from one plugin stops the loop, and
        // later plugins are not notified.
        for (Plugin plugin : plugins) {
            plugin.initFailed();
            PlatformLog.d("initFailed:" + plugin.name());
        }
    }

    /**
     * 初始化成功
     */
    public void notifyInitSuccess() {
        for (Plugin plugin : plugins) {
            plugin.initSuccess();
            PlatformLog.d("initSuccess:" + plugin.name());
        }
    }

    /**
     * 切换用户成功
     */
    public void notifySwitchUserSuccess(Bundle data) {
        for (Plugin plugin : plugins) {
            plugin.switchUserSuccess(data);
            PlatformLog.d("switchUserSuccess:" + plugin.name());
        }
    }

    /**
     * 登陆成功
     */
    public void notifyLoginSuccess(Bundle data) {
        for (Plugin plugin : plugins) {
            plugin.loginSuccess(data);
            PlatformLog.d("loginSuccess:" + plugin.name());
        }
    }

    public void notifySwitchUserFailed(Bundle data) {
        for (Plugin plugin : plugins) {
            plugin.switchUserFailed(data);
            PlatformLog.d("switchUserFailed:" + plugin.name());
        }
    }

    public void notifyLoginFailed(Bundle data) {
        for (Plugin plugin : plugins) {
            plugin.loginFailed(data);
            PlatformLog.d("loginFailed:" + plugin.name());
        }
    }

    public void notifyLogout() {
        for (Plugin plugin : plugins) {
            plugin.logout();
            PlatformLog.d("logout:" + plugin.name());
        }
    }

    public void loadAllPlugins(Application application, PlatformConfig platformConfig, com.ixraro.easy.sdk.platform.core.PluginManager pluginManager) {
        PlatformLog.dd("PluginManager loadAllPlugin 执行");
        try {
            JSONArray pluginJsonArray = platformConfig.getPluginParam().optJSONArray("pluginClass");
            // If the pluginClass key is absent, optJSONArray gives null, and the toString call
            // throws, which lands in the catch below, so nothing is loaded.
            PlatformLog.dd("PluginManager loadAllPlugin 执行ing--->>" + pluginJsonArray.toString());
            if (pluginJsonArray.length() == 0) {
                PlatformLog.dd("PluginManager 没有匹配到插件");
                return;
            }

            // Any exception stops the whole loop and keeps plugins loaded so far. For
            // ["a.X","b.Missing","c.Y"], X is loaded, Missing throws ClassNotFoundException, and Y
            // is never reached.
            for (int i = 0; i < pluginJsonArray.length(); i++) {
                String item = pluginJsonArray.getString(i);
                Class<?> cls = Class.forName(item);
                PlatformLog.d("获取到插件：" + item);
                // Needs a no-argument constructor. The class must also extend Plugin, or the cast
                // below throws after it has already been added to the core manager and the map.
                BasePlugin plugin = (BasePlugin) cls.newInstance();
                pluginManager.addPlugin(plugin);
                pluginMap.put(item, plugin);
                // A duplicate class name adds a second list entry even though the map keeps one,
                // so that plugin would get every notification twice.
                plugins.add((Plugin) plugin);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlatformLog.ee("loadAllPlugin e:" + e);
        }

    }

    public void invokePluginById(String pluginId, String name, String data) {
        PlatformLog.d("PluginManager invokePlugin 执行");
        // HashMap order is unspecified, and the first key ending with pluginId wins. For example,
        // "BuglyPlugin" matches "com.ixraro.easy.sdk.platform.plugin.BuglyPlugin". An empty
        // pluginId matches any key, and no match does nothing.
        for (String entry : pluginMap.keySet()) {
            if (entry.endsWith(pluginId)) {
                PlatformLog.dd("invokePlugin pluginid 匹配成功" + pluginId);
                Plugin plugin = (Plugin) pluginMap.get(entry);
                plugin.invokePlugin(name, data);
                PlatformLog.dd("请求插件" + pluginId + "存在成功匹配");
                break;
            }
        }
    }

}
