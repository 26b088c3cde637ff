// Stand-in for the app's server API (the /api/rest paths of ApiService on its host): answers the Response envelope
// {code, message, succeed, data} from its own state: codes sent per phone, tokens issued, sign-ins per day, reservations.
package standin;

import com.google.gson.Gson;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RaccoonApiPart implements StandInServer.Part {

    static final String HOST = "api.example";
    /** The campaign's days: the ten-draw is given for a sign-in on or after GIFT_DAY, the open test starts a week later. */
    static final LocalDate GIFT_DAY = LocalDate.now();
    static final String ITEM = "十连抽";

    /** Whether the index says the activity has ended (a test's own call sets it). */
    public static volatile boolean activityEnd;

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, Set<LocalDate>> signIns = new ConcurrentHashMap<>();
    private static final Map<String, String> prizeCodes = new ConcurrentHashMap<>();
    private static final Set<String> reserved = ConcurrentHashMap.newKeySet();
    private static int devices;
    /** Download callbacks received. */
    public static volatile int downloads;
    /** The game's APK (ApiService.DOWNLOAD_URL): bytes made once per run, downloadable from downloadOpensAt (epoch ms),
     *  by default the index's downLoadTime; a test's own call may move it. */
    static final String APK_PATH = "/miaolive/Miaolive.apk";
    public static final byte[] APK = new byte[200_000];
    public static volatile long downloadOpensAt = GIFT_DAY.plusDays(6).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

    static {
        RANDOM.nextBytes(APK);
    }

    /** The last code texted to a phone (its SMS inbox), null if none is waiting. */
    public static String sms(String phone) {
        return sentCodes.get(phone);
    }

    @Override
    public StandInServer.Reply answer(StandInServer.Call call) throws Exception {
        if (HOST.equals(call.host) && APK_PATH.equals(call.path)) { // a Range "bytes=N-" asks for the rest from N
            String range = call.header("Range");
            int from = range == null ? 0 : Math.min(APK.length, Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1")));
            return new StandInServer.Reply(range == null ? 200 : 206, "application/vnd.android.package-archive",
                    Arrays.copyOfRange(APK, from, APK.length));
        }
        if (!HOST.equals(call.host) || !call.path.startsWith("/api/rest/")) {
            return null;
        }
        Map<String, String> params = call.params();
        String phone = params.getOrDefault("phone", "");
        switch (call.method + " " + call.path) {
            case "GET /api/rest/device":
                return index(phone);
            case "POST /api/rest/device/register":
                synchronized (RaccoonApiPart.class) {
                    return ok("device-" + params.get("channalId") + "-" + (++devices));
                }
            case "POST /api/rest/device/code":
                if (!phone.matches("1\\d{10}")) {
                    return fail(1001, "手机号格式错误");
                }
                sentCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
                return envelope(200, "验证码已发送", true, null);
            case "POST /api/rest/device/login":
                String code = params.get("code");
                if (code == null || !code.equals(sentCodes.get(phone))) {
                    return fail(1002, "验证码错误");
                }
                sentCodes.remove(phone);
                String token = UUID.randomUUID().toString();
                tokens.put(token, phone);
                return ok(Map.of("token", token));
            case "POST /api/rest/device/sub":
                if (phone.isEmpty()) {
                    return fail(1003, "请先登录");
                }
                return ok(reserved.add(phone) ? "预约成功" : "已预约");
            case "PUT /api/rest/device/download/callback":
                synchronized (RaccoonApiPart.class) {
                    return ok("已上报 " + (++downloads));
                }
            default:
                break;
        }
        String owner = tokens.get(params.getOrDefault("token", ""));
        if (owner == null) {
            return fail(4000, "登录已失效，请重新登录");
        }
        switch (call.method + " " + call.path) {
            case "GET /api/rest/session":
                return ok(owner);
            case "POST /api/rest/device/signin":
                return signIn(owner);
            case "GET /api/rest/device/signin/record":
                if (!hasGift(owner)) {
                    return fail(1005, "还未获得" + ITEM + "兑换码");
                }
                String prize = prizeCodes.computeIfAbsent(owner,
                        p -> Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36).toUpperCase());
                return ok(Map.of("itemName", ITEM, "code", prize));
            default:
                return StandInServer.Reply.json(404, "{\"message\":\"no such path\"}");
        }
    }

    private static StandInServer.Reply index(String phone) throws Exception {
        Map<String, Object> index = new LinkedHashMap<>();
        index.put("downLoadTime", GIFT_DAY.plusDays(6) + " 10:00:00");
        index.put("obTime", GIFT_DAY.plusDays(7) + " 10:00:00");
        index.put("signInDate", GIFT_DAY + " 00:00:00");
        long wait = downloadOpensAt - System.currentTimeMillis();
        index.put("waitSeconds", Math.max(0, (wait + 999) / 1000));
        index.put("downloadUrl", wait > 0 ? null : "https://" + HOST + ":8081" + APK_PATH);
        index.put("md5", wait > 0 ? null : String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK))));
        index.put("activityRulesUrl", "https://" + HOST + ":8081/h5/rules.html");
        index.put("downloadInstructionUrl", "https://" + HOST + ":8081/h5/download.html");
        index.put("canCovert", hasGift(phone));
        index.put("activityEnd", activityEnd);
        return ok(index);
    }

    private static StandInServer.Reply signIn(String phone) {
        LocalDate today = LocalDate.now();
        if (!signIns.computeIfAbsent(phone, p -> ConcurrentHashMap.newKeySet()).add(today)) {
            return fail(1004, "今天已经签到过了");
        }
        boolean gift = hasGift(phone);
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("signInDate", today.toString());
        sign.put("iscover", gift);
        sign.put("covertTips", gift ? "签到成功，获得" + ITEM + "兑换码" : "签到成功，" + GIFT_DAY + " 起签到可得" + ITEM);
        sign.put("itemName", ITEM);
        return ok(sign);
    }

    private static boolean hasGift(String phone) {
        for (LocalDate day : signIns.getOrDefault(phone, new HashSet<>())) {
            if (!day.isBefore(GIFT_DAY)) {
                return true;
            }
        }
        return false;
    }

    private static StandInServer.Reply ok(Object data) {
        return envelope(200, "success", true, data);
    }

    private static StandInServer.Reply fail(int code, String message) {
        return envelope(code, message, false, null);
    }

    private static StandInServer.Reply envelope(int code, String message, boolean succeed, Object data) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("code", code);
        response.put("message", message);
        response.put("succeed", succeed);
        response.put("data", data);
        return StandInServer.Reply.json(GSON.toJson(response));
    }
}
