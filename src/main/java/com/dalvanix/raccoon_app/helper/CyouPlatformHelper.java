/*
 * Thin wrapper around the CYouPlatform game SDK that reads the device id and cmbi channel id from
 * its config interface and forwards game events to its game interface. The static getInstance and
 * Companion.getInstance return the same instance.
 */
package com.dalvanix.raccoon_app.helper;

import com.ixraro.easy.sdk.platform.CYouPlatform;

/**
 * 读取游戏 SDK 的设备号、cmbi 渠道号，并上报游戏事件。
 * Java 调用 CyouPlatformHelper.Companion.getInstance()，Kotlin 调用 CyouPlatformHelper.getInstance()。
 */
public class CyouPlatformHelper {

    public static final Companion Companion = new Companion();

    /**
     * Created when the class loads, so no locking is needed.
     */
    private static final CyouPlatformHelper instance = new CyouPlatformHelper();

    public static CyouPlatformHelper getInstance() {
        return instance;
    }

    public static final class Companion {
        public CyouPlatformHelper getInstance() {
            return instance;
        }
    }

    public String getDeviceId() {
        return CYouPlatform.app().getConfigInterface().deviceId();
    }

    public String getCmbiChannelId() {
        return CYouPlatform.app().getConfigInterface().cmbiChannelId();
    }

    public void gameEvent(String eventId) {
        CYouPlatform.app().getGameInterface().gameEvent(eventId);
    }
}
