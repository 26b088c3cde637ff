/*
 * Holds the settings read from the CYPlatform.json object: the constructor copies four string keys
 * into fields and keeps the object itself. A missing key is logged and its field stays null, and a
 * null object leaves every field null. The monitoring channel id can be replaced afterwards, which
 * PlatformConfig does from cymetainfo.json.
 */
package com.ixraro.easy.sdk.platform.config;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CYPlatform.json中的信息
 *
 */
public class Param {
    private final JSONObject jsonParam;
    private String appKey;
    private String appSecret;
    private String channelId;
    /**
     * 监控使用的channelId
     */
    private String cmbiChannelId;

    /**
     * A JSONException from getString propagates to the caller; PlatformConfig catches it, and the
     * rest of its loading is then skipped.
     */
    public Param(JSONObject jsonParam) throws JSONException {
        this.jsonParam = jsonParam;
        if (jsonParam != null) {
            if (jsonParam.has("appKey"))
                this.appKey = jsonParam.getString("appKey");
            else PlatformLog.e("CYPlatform.json 中appKey 未找到 ");
            if (jsonParam.has("appSecret"))
                this.appSecret = jsonParam.getString("appSecret");
            else PlatformLog.e("CYPlatform.json appSecret 未找到 ");
            if (jsonParam.has("channelId"))
                this.channelId = jsonParam.getString("channelId");
            else PlatformLog.e("CYPlatform.json channelId 未找到 ");
            if (jsonParam.has("cmbiChannelId"))
                this.cmbiChannelId = jsonParam.getString("cmbiChannelId");
            else PlatformLog.e("CYPlatform.json cmbiChannelId 未找到 ");
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCmbiChannelId() {
        return cmbiChannelId;
    }

    public JSONObject getJson() {
        return jsonParam;
    }

    /**
     * Overrides the value read from JSON; the last call wins.
     */
    public void setCmbiChannelId(String cmbiChannelId) {
        this.cmbiChannelId = cmbiChannelId;
    }

    /**
     * Prints only the key names of the JSON and not their values, so the secret does not leak
     * through the raw object either.
     */
    @Override
    public String toString() {
        // appSecret 不输出明文，避免写入日志
        return "Param{" +
                "jsonParam=" + (jsonParam == null ? null : jsonParam.names()) +
                ", appKey='" + appKey + '\'' +
                ", appSecret='" + (appSecret == null ? null : "***") + '\'' +
                ", channelId='" + channelId + '\'' +
                ", cmbiChannelId='" + cmbiChannelId + '\'' +
                '}';
    }
}
