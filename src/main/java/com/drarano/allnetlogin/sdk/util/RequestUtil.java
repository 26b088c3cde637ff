/*
 * Builds the token handed to the game server. The operator token, channel, phone, ip and extra go
 * into one JSON object together with the stored app id, the operator type and the current time,
 * and EncryptManager encrypts that text with a checksum.
 */
package com.drarano.allnetlogin.sdk.util;

import android.content.Context;

import com.drarano.allnetlogin.sdk.AuthManager;

import org.json.JSONObject;

public class RequestUtil {

    /**
     * 把运营商 token 连同渠道和应用信息加密成交给游戏服务器的 token
     */
    public static String getNewToken(Context context, String token, int channelId, String phone, String ip, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("channel_id", channelId);
            // The app id is read from the apid key and falls back to -1 when nothing has been
            // stored.
            json.put("app_id", SpUtil.getInstance().getInt(context, "apid", -1));
            json.put("operator", AuthManager.getOperatorType(context));
            json.put("phone", phone);
            json.put("ip", ip);
            json.put("extra", extra);
            json.put("timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            LogUtil.e("RequestUtil", "getNewToken exception: " + e.getMessage());
        }
        return EncryptManager.getInstance().encryptWithChecksum(json.toString());
    }
}
