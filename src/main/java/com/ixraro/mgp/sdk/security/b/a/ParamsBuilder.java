package com.ixraro.mgp.sdk.security.b.a;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.security.b.b.ParamsProvider;
import com.ixraro.mgp.sdk.security.utils.SignUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParamsBuilder implements ParamsProvider {

    private final boolean debug;

    private static String appKey;

    private static String appSecret;

    private static String cmbiChannelId;

    private static String channelId;

    private String deviceId = "";

    public ParamsBuilder(String appKey, String appSecret, String cmbiChannelId, String channelId, boolean isDebug) {
        ParamsBuilder.appKey = appKey;
        ParamsBuilder.appSecret = appSecret;
        ParamsBuilder.cmbiChannelId = cmbiChannelId;
        ParamsBuilder.channelId = channelId;
        this.debug = isDebug;
    }
    public ParamsBuilder(String appKey, String appSecret, String cmbiChannelId, String channelId, boolean isDebug, String deviceId) {
        ParamsBuilder.appKey = appKey;
        ParamsBuilder.appSecret = appSecret;
        ParamsBuilder.cmbiChannelId = cmbiChannelId;
        ParamsBuilder.channelId = channelId;
        this.debug = isDebug;
        this.deviceId = deviceId;
    }

    private static String readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int len = 0;
        while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        return new String(outSteam.toByteArray(), "utf-8");
    }

    // Loads the credentials from the bundled CYPlatform.json when no app key is set yet.
    private static void loadConfig(Context context) {
        if (!TextUtils.isEmpty(ParamsBuilder.appKey) || context == null)
            return;

        try {
            InputStream inputStream = context.getAssets().open("CYPlatform.json");
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 4];
            int len = 0;
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            String configJson = new String(outSteam.toByteArray(), "utf-8");
            JSONObject configJo = new JSONObject(configJson);
            ParamsBuilder.appKey = configJo.optString("appKey");
            ParamsBuilder.appSecret = configJo.optString("appSecret");
            ParamsBuilder.cmbiChannelId = configJo.optString("cmbiChannelId");
            ParamsBuilder.channelId = configJo.optString("channelId");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized Map buildParams(Context context, String request, String userId, String accessSn) {
        Map map = new HashMap();
        if (TextUtils.isEmpty(request)) {
            request = "";
        }
        String sign;
        try {
            loadConfig(context);
            sign = SignUtils.createGatewaySign(appKey, ParamsBuilder.appSecret, request);
        } catch (Exception e) {
            return map;
        }

        map.put("debug", String.valueOf(this.debug));
        map.put("tag", "123456");
        map.put("sign", sign);
        map.put("app_key", appKey);
        map.put("media_channel_id", cmbiChannelId);
        map.put("channel_id", channelId);
        map.put("clientVersion", "1.0");
        map.put("device_id", this.deviceId.replace("\u0002", " "));
        map.put("user_id", userId);
        map.put("access_sn", accessSn);
        return map;
    }
}
