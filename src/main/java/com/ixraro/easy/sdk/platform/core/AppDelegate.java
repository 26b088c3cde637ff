/*
 * Wires the SDK into the host Application's lifecycle. attachBaseContext fetches the shared core
 * PluginManager and a GameInfo. onAppCreate then builds the PlatformConfig, creates the config,
 * lifecycle and game interfaces around it, and starts plugin loading. attachBaseContext must run
 * before onAppCreate and onTerminate, because both use the pluginManager it sets. The three
 * getters return null until onAppCreate has found a process name.
 */
package com.ixraro.easy.sdk.platform.core;

import android.app.Application;
import android.content.Context;

import com.ixraro.easy.sdk.platform.api.AppInterfaces;
import com.ixraro.easy.sdk.platform.api.ConfigInterface;
import com.ixraro.easy.sdk.platform.api.GameInterface;
import com.ixraro.easy.sdk.platform.api.LifeCycleInterface;
import com.ixraro.easy.sdk.platform.bean.GameInfo;
import com.ixraro.easy.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.SystemUtils;

public class AppDelegate implements AppInterfaces{

	private GameInterface gameInterface;
	private LifeCycleInterface lifeCycleInterface;
	private ConfigInterface configInterface;
	private PluginManager pluginManager;
	private GameInfo gameInfo;

	@Override
	public void attachBaseContext(Context base) {
		PlatformLog.dd("attachBaseContext() -> Start");
		pluginManager = PluginManager.getInstance(base);
		// A GameInfo is created only once, so a repeated call keeps the same object.
		if (gameInfo == null) {
			gameInfo = new GameInfo();
		}
		pluginManager.attachBaseContext(base);
		PlatformLog.dd("attachBaseContext() -> Complete");
	}

	public GameInterface getGameInterface() {
		return gameInterface;
	}

	@Override
	public void onAppCreate(Application application) {
		PlatformLog.dd("onAppCreate() -> Start");
		String processName = SystemUtils.getProcessName(application, android.os.Process.myPid());
		// A null process name skips all setup, which leaves every interface field null.
		if (processName != null) {
			PlatformConfig config = new PlatformConfig(application);
			configInterface = new ConfigAdapter(config);
			lifeCycleInterface = new LifeCycleForwarder(pluginManager);
			gameInterface = new GameInterfaceHandler(application, config, gameInfo, pluginManager);
			PlatformLog.setDebugLog(config.isLog());
			// Two different PluginManager classes are used here. The plugin package's singleton
			// loads plugins and is given the core manager, and only after that is the core
			// onAppCreate broadcast sent.
			com.ixraro.easy.sdk.platform.plugin.PluginManager.getInstance().loadAllPlugins(application, config, pluginManager);
			pluginManager.onAppCreate(application, config, gameInfo);
			PlatformLog.dd("onAppCreate() -> Complete");
		} else {
			PlatformLog.ee(application.getPackageName(), "Current Process is not Application Main Process");
		}
	}

	@Override
	public void onTerminate() {
		PlatformLog.dd("onTerminate() -> Start");
		pluginManager.onTerminate();
		PlatformLog.dd("onTerminate() -> Complete");
	}

	public ConfigInterface getConfigInterface() {
		return configInterface;
	}

	public LifeCycleInterface getLifeCycleInterface() {
		return lifeCycleInterface;
	}

}
