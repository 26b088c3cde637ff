/*
 * Builds the strings a login SDK sends. buildRequestText puts the app id, the request type, the OS
 * and the build's version name into JSON. buildRequestContent wraps such a text with the app id
 * and a timestamp, encrypting it with the app key and adding a CRC32 hex of the plain text.
 * buildToken only forwards to RequestUtil.getNewToken. When a put throws, the JSON builders log
 * the message and return the JSON holding whatever keys were put before it.
 */
package com.drarano.allnetlogin.sdk.util;

import android.content.Context;

import com.drarano.allnetlogin.BuildConfig;

import org.json.JSONObject;

public class ParamUtil {

    public static String buildToken(Context context, String token, int channelId, String phone, String ip, String extra) {
        return RequestUtil.getNewToken(context, token, channelId, phone, ip, extra);
    }

    /**
     * 请求明文：应用、请求类型、SDK 版本
     */
    public static String buildRequestText(int appId, int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", appId);
            json.put("type", type);
            json.put("os", "android");
            json.put("sdk_version", BuildConfig.VERSION_NAME);
        } catch (Exception e) {
            LogUtil.e("ParamUtil", "buildRequestText exception: " + e.getMessage());
        }
        return json.toString();
    }

    /**
     * 请求体：appid、时间戳、用 appkey 加密的明文及其 CRC32（appkey 本身不随请求发送）
     */
    public static String buildRequestContent(long time, int appId, String appKey, String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", appId);
            json.put("timestamp", time);
            json.put("payload", EncryptManager.getInstance().encryptWithKey(text, appKey));
            // The checksum is computed over the text as given, before encryption, so its value
            // does not depend on the key.
            json.put("checksum", EncryptManager.crc32Hex(text));
        } catch (Exception e) {
            LogUtil.e("ParamUtil", "buildRequestContent exception: " + e.getMessage());
        }
        return json.toString();
    }
}
