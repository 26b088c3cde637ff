// Stand-in for the maker's real-name gateway (*gateway.sdk-host.example) and its online-time host (*cot.sdk-host.example):
// the SDK's online config, token info, real-name submission, culture get and save, minors' order validation, the
// play-time quota and its reports. Ages come from the birth dates in the ID numbers it is given; real names (by
// account: the account gateway tells whose token it issued), play time and minors' monthly payments are its own
// records. No holiday calendar: every day
// is an ordinary day (90 minutes for minors, 60 for accounts with no real name).
package standin;

import com.ixraro.mgp.sdk.security.utils.SignUtils;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RealNamePart implements StandInServer.Part {

    /** The night in which minors may not play (HH:mm:ss), handed out in the online config; a test may move it. */
    public static volatile String banStartTime = "22:00:00";
    public static volatile String banEndTime = "08:00:00";
    public static final int GUEST_MINUTES = 60;
    public static final int MINOR_MINUTES = 90;
    /** Play time one report stands for (the SDK reports every five minutes). */
    public static final int REPORT_MINUTES = 5;
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    private static final Map<String, String> idNumbers = new HashMap<>(); // user -> ID number
    private static final Map<String, String> tokenUsers = new HashMap<>(); // token -> user
    private static final Map<String, String> deviceTokens = new HashMap<>(); // device -> last token asked about
    private static final Map<String, Integer> minutesPlayed = new HashMap<>(); // user|day -> minutes
    private static final Map<String, Double> monthPaid = new HashMap<>(); // user|month -> accepted order total

    /** The minutes of play reported today for an account. */
    public static synchronized int minutesPlayedToday(String user) {
        return minutesPlayed.getOrDefault(user + "|" + LocalDate.now(), 0);
    }

    @Override
    public StandInServer.Reply answer(StandInServer.Call call) throws Exception {
        if (call.host.matches("(test-)?cot\\.sdk-host\\.example")) {
            synchronized (RealNamePart.class) {
                return cot(call);
            }
        }
        if (!call.host.matches("[ty]?gateway\\.sdk-host\\.example") || !call.path.startsWith("/gateway/vendor/")) {
            return null;
        }
        if (call.header("app_key") == null || call.header("sign") == null) {
            return error(call.path, 21008, "请求未签名");
        }
        if (call.path.equals("/gateway/vendor/sys/maintainmap/getValuesByKeys.json")) {
            return onlineConfig(call.query.getOrDefault("keys", ""));
        }
        JSONObject in = new JSONObject(call.text().isEmpty() ? "{}" : call.text());
        synchronized (RealNamePart.class) {
            switch (call.path) {
                case "/gateway/vendor/orangelo/account/phone/tokeninfo.json": {
                    String token = in.optString("token");
                    if (token.isEmpty()) {
                        return error(call.path, 20016, "登录已失效，请重新登录");
                    }
                    deviceTokens.put(in.optString("device_id"), token);
                    // real names are kept by account: the account gateway knows whose token it issued
                    String user = AccountGateway.uidOf(token);
                    return ok(tokenInfo(user != null ? user : tokenUsers.get(token)));
                }
                case "/gateway/vendor/user/culture/cy/get.json":
                case "/gateway/vendor/user/culture/platform/get.json":
                    return ok(tokenInfo(in.optString("user_id")));
                case "/gateway/vendor/orangelo/account/phone/fillrealname.json":
                    return fillRealName(in.optString("user_id"), deviceTokens.get(in.optString("device_id")),
                            in.optString("sn"), in.optString("cerNum"));
                case "/gateway/vendor/user/culture/cy/save.json":
                case "/gateway/vendor/user/culture/platform/save.json":
                    return fillRealName(in.optString("user_id"), in.optString("token"), in.optString("name"),
                            in.optString("idcard"));
                case "/gateway/vendor/user/fcm/cy/orderValidate.json":
                case "/gateway/vendor/user/fcm/platform/orderValidate.json":
                    return orderValidate(in.optString("oid"), in.optDouble("order_price"));
                default:
                    return null;
            }
        }
    }

    private static StandInServer.Reply onlineConfig(String keys) throws Exception {
        JSONArray values = new JSONArray();
        for (String key : keys.split(",")) {
            if (key.equals("sdk_online_config")) {
                // no real name: no login; minors: limited play time, no night play; payments checked
                JSONObject config = new JSONObject().put("noRealName", 1).put("noRealNameTime", 1).put("noUnder", 2)
                        .put("noUnderTime", 1).put("banStartTime", banStartTime).put("banEndTime", banEndTime)
                        .put("payAuth", 1).put("payNoRealName", 1).put("payNoUnder", 2);
                values.put(new JSONObject().put("key", key).put("value", config.toString()));
            }
        }
        return StandInServer.Reply.json(values.toString());
    }

    private static JSONObject tokenInfo(String user) throws Exception {
        String id = user == null ? null : idNumbers.get(user);
        int age = id == null ? 0 : age(id);
        return new JSONObject().put("birthday", id == null ? "" : id.substring(6, 14)).put("age", age)
                .put("isAdult", age >= 18 ? 1 : 0).put("canModified", 1).put("nowTime", System.currentTimeMillis());
    }

    private static StandInServer.Reply fillRealName(String user, String token, String name, String id) throws Exception {
        boolean nameValid = name.matches("[\\u4e00-\\u9fa5·]{2,20}");
        boolean idValid = validId(id);
        JSONObject out = new JSONObject().put("phone", false).put("sn", nameValid).put("certNum", idValid);
        if (!nameValid || !idValid || user.isEmpty()) {
            return ok(out.put("status", 0).put("age", 0)
                    .put("message", !nameValid ? "请输入正确的真实姓名" : !idValid ? "身份证号码不正确" : "账号无效"));
        }
        idNumbers.put(user, id);
        if (token != null && !token.isEmpty()) {
            tokenUsers.put(token, user);
        }
        return ok(out.put("status", 1).put("age", age(id)).put("message", "实名认证成功"));
    }

    /** Minors: none under 8; 8 to 15 at most 50 an order and 200 a month; 16 and 17 at most 100 and 400. */
    private static StandInServer.Reply orderValidate(String user, double price) throws Exception {
        String id = idNumbers.get(user);
        int age = id == null ? 0 : age(id);
        JSONObject out = new JSONObject().put("age", age).put("canModified", 1).put("message", "");
        if (age == 0 || age >= 18) {
            return ok(out.put("status", age == 0 ? 0 : 1));
        }
        String month = user + "|" + LocalDate.now().toString().substring(0, 7);
        double paid = monthPaid.getOrDefault(month, 0.0);
        int single = age < 16 ? 50 : 100;
        int monthly = age < 16 ? 200 : 400;
        String refusal = age < 8 ? "根据国家规定，未满8周岁的用户不能充值。"
                : price > single ? "根据国家规定，您单次充值不能超过" + single + "元。"
                : paid + price > monthly ? "根据国家规定，您本月充值不能超过" + monthly + "元。" : null;
        if (refusal != null) {
            return ok(out.put("status", 0).put("message", refusal));
        }
        monthPaid.put(month, paid + price);
        return ok(out.put("status", 1));
    }

    /** /cot/{appkey}/onlinetime and /cot/{appkey}/report, signed over cyid, gametype and date. */
    private static StandInServer.Reply cot(StandInServer.Call call) throws Exception {
        Map<String, String> q = call.query;
        String user = q.getOrDefault("cyid", "");
        String sign = SignUtils.createGatewaySign(q.get("gametype"), user, q.get("date"));
        if (!sign.equals(q.get("sign")) || user.isEmpty()) {
            return ok(new JSONObject().put("code", 1).put("message", "签名错误"));
        }
        String day = user + "|" + LocalDate.now();
        int played = minutesPlayed.getOrDefault(day, 0);
        if (call.path.endsWith("/report")) {
            minutesPlayed.put(day, played + REPORT_MINUTES * Integer.parseInt(q.getOrDefault("gametime", "0")));
            return ok(new JSONObject().put("code", 0));
        }
        if (!call.path.endsWith("/onlinetime")) {
            return null;
        }
        boolean minor = "1".equals(q.get("fcmtype"));
        int left = Math.max(0, (minor ? MINOR_MINUTES : GUEST_MINUTES) - played);
        int status = minor ? (atNight() ? 203 : left > 0 ? 102 : 204) : left > 0 ? 101 : 201;
        return ok(new JSONObject().put("code", 0).put("info", new JSONObject().put("status", status).put("times", left)));
    }

    private static boolean atNight() {
        LocalTime now = LocalTime.now();
        LocalTime start = LocalTime.parse(banStartTime);
        LocalTime end = LocalTime.parse(banEndTime);
        return start.isBefore(end) ? !now.isBefore(start) && now.isBefore(end) : !now.isBefore(start) || now.isBefore(end);
    }

    /** 18 characters: region, birth date (yyyyMMdd, not in the future), sequence, and the ISO 7064 check. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return ID_CHECKS.charAt(sum % 11) == id.charAt(17) && !birth.isAfter(LocalDate.now());
        } catch (Exception e) {
            return false;
        }
    }

    private static int age(String id) {
        return Period.between(LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now())
                .getYears();
    }

    private static StandInServer.Reply ok(JSONObject json) {
        return StandInServer.Reply.json(json.toString());
    }

    private static StandInServer.Reply error(String path, int code, String message) throws Exception {
        return StandInServer.Reply.json(400, new JSONObject().put("request", path).put("error_code", code)
                .put("sys_message", message).put("client_message", message).toString());
    }
}
