// Stand-in for the carrier one-key login servers: the channel config of com.drarano.allnetlogin (HttpUtil.configUrl)
// and the carrier app config of com.cmcc.allnetlogin (AppConfigRequester), answered from the request; it also reads the
// login tokens the SDK makes for the game's server (RequestUtil.getNewToken) with the app keys it served.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CarrierConfigPart implements StandInServer.Part {

    /** Whether the config offers channel 600003 (the number-auth SDK) first for every carrier; off unless a test turns it on. */
    public static volatile boolean numberAuthChannel;
    /** The app keys this server issued, by app id: the one of the app that the shipped config names. */
    private static final Map<Integer, String> ISSUED = Map.of(1001, "standin-mw-app-key");
    /** The app keys of the apps this server sent a channel config to. */
    private static final Set<String> appKeys = ConcurrentHashMap.newKeySet();

    @Override
    public StandInServer.Reply answer(StandInServer.Call call) throws Exception {
        if ("config.allnetlogin.example".equals(call.host) && "/api/v1/channel/config".equals(call.path)) {
            return channelConfig(new JSONObject(call.text()));
        }
        if ("open.platform.example".equals(call.host) && call.path.endsWith("/v1/uniauth/getAppIdInfo")) {
            return appConfig(call);
        }
        return null;
    }

    /**
     * The app's channels, encrypted with the appkey issued to its app id: 600001 (all-net) for China Mobile and
     * China Unicom, 600004 for China Telecom. App ids the server never issued are refused.
     */
    private static StandInServer.Reply channelConfig(JSONObject request) throws Exception {
        int appId = request.optInt("appid");
        String appKey = ISSUED.get(appId);
        String text = aes(Cipher.DECRYPT_MODE, appKey, request.optString("payload"));
        if (text == null || !crc32Hex(text).equals(request.optString("checksum"))) {
            return StandInServer.Reply.json(403, "{\"message\":\"unknown app\"}");
        }
        appKeys.add(appKey);
        JSONArray services = new JSONArray();
        if (numberAuthChannel) {
            services.put(service(600003, appId, appKey, 1, 1, 1));
        }
        services.put(service(600001, appId, appKey, 1, 1, 0))
                .put(service(600004, appId, appKey, 0, 0, 1));
        String expired = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        String payload = new JSONObject().put("expired_time", expired).put("services", services).toString();
        return StandInServer.Reply.json(new JSONObject()
                .put("payload", aes(Cipher.ENCRYPT_MODE, appKey, payload))
                .put("checksum", crc32Hex(payload)).toString());
    }

    /**
     * The carrier token inside a login token of the SDK (AES-256-CBC with SHA-256(appKey + "DraranoUniversalLogin"),
     * IV of 0xFF bytes, the plain text's CRC32 appended low byte first, Base64), or none when no served app's key
     * opens it with a matching CRC32 (an empty string then).
     */
    public static String readToken(String token) {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(token);
        } catch (Exception e) {
            return "";
        }
        if (data.length <= 4) {
            return "";
        }
        byte[] iv = new byte[16];
        java.util.Arrays.fill(iv, (byte) 0xFF);
        for (String appKey : appKeys) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] key = MessageDigest.getInstance("SHA-256")
                        .digest((appKey + "DraranoUniversalLogin").getBytes(StandardCharsets.UTF_8));
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                byte[] plain = cipher.doFinal(data, 0, data.length - 4);
                CRC32 crc32 = new CRC32();
                crc32.update(plain);
                long crc = crc32.getValue();
                int n = data.length - 4;
                for (int i = 0; i < 4; i++) {
                    if ((byte) (crc >> (8 * i)) != data[n + i]) {
                        throw new IllegalArgumentException("checksum");
                    }
                }
                return new JSONObject(new String(plain, StandardCharsets.UTF_8)).getString("token");
            } catch (Exception e) {
                // not this app's token
            }
        }
        return "";
    }

    private static JSONObject service(int id, int appId, String appKey, int cm, int cu, int ct) throws Exception {
        return new JSONObject().put("id", id).put("appid", "anl" + id + appId).put("appkey", md5(appKey + id))
                .put("cm_enabled", cm).put("cu_enabled", cu).put("ct_enabled", ct);
    }

    /** The carrier's app id and key for the caller's apiKey, carrier (openType 1-3) and use (eaType 1 login, 2 verify). */
    private static StandInServer.Reply appConfig(StandInServer.Call call) throws Exception {
        String auth = call.header("Authorization");
        String openType = call.header("openType");
        String eaType = call.header("eaType");
        JSONObject reply = new JSONObject();
        String apiKey = null;
        try {
            JSONObject authJson = new JSONObject(new String(Base64.getDecoder().decode(auth), StandardCharsets.UTF_8));
            if (!authJson.optString("sign").isEmpty() && authJson.optLong("time") > 0) {
                apiKey = authJson.optString("apiKey");
            }
        } catch (Exception ignored) {
            // no or bad Authorization
        }
        if (apiKey == null || apiKey.isEmpty()) {
            reply.put("resultCode", "401").put("resultMsg", "鉴权失败").put("success", false);
        } else if (!"1".equals(openType) && !"2".equals(openType) && !"3".equals(openType)) {
            reply.put("resultCode", "400").put("resultMsg", "运营商类型错误").put("success", false);
        } else {
            reply.put("resultCode", "200").put("resultMsg", "success").put("success", true)
                    .put("openType", Integer.parseInt(openType))
                    .put("appId", "3" + openType + eaType + md5(apiKey).substring(0, 9))
                    .put("appKey", md5(apiKey + openType + eaType));
        }
        return StandInServer.Reply.json(reply.toString());
    }

    /** AES-256-CBC, key SHA-256(appKey), zero IV, Base64: what EncryptManager reads and writes; null if it fails. */
    private static String aes(int mode, String appKey, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = MessageDigest.getInstance("SHA-256").digest(appKey.getBytes(StandardCharsets.UTF_8));
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String crc32Hex(String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%08X", crc32.getValue());
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
