/*
 * Exposes PlatformConfig values through ConfigInterface without caching them. Each getter reads
 * the config at call time, so callers see a device id or IP that was set on the config later. Key,
 * secret and channel values come from the config's param object.
 */
package com.ixraro.easy.sdk.platform.core;

import com.ixraro.easy.sdk.platform.api.ConfigInterface;
import com.ixraro.easy.sdk.platform.config.PlatformConfig;

public class ConfigAdapter implements ConfigInterface {
	private final PlatformConfig config;

	ConfigAdapter(PlatformConfig config) {
		this.config = config;
	}

	@Override
	public String appKey() {
		return config.getParam().getAppKey();
	}

	@Override
	public String appSecret() {
		return config.getParam().getAppSecret();
	}

	@Override
	public String channelId() {
		return config.getParam().getChannelId();
	}

	@Override
	public String cmbiChannelId() {
		return config.getParam().getCmbiChannelId();
	}

	@Override
	public String deviceId() {
		return config.getDeviceId();
	}

	@Override
	public String ip() {
		return config.getIp();
	}

	@Override
	public int mode() {
		return config.getMode().getCode();
	}

	@Override
	public String sdkVersion() {
		return config.getSdkVersion();
	}

}
