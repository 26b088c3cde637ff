// Stand-in for the maker's account gateway and vouchers host: the paths LoginApi calls, answered from the request and
// from this part's own state (accounts it registered, tokens it issued, SMS and image codes it sent, agreements,
// activations, vouchers). A refusal is HTTP 400 with the ErrorResult fields the callbacks read.
package standin;

import com.ixraro.mgp.sdk.security.cipher.DesCipher;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountGateway implements StandInServer.Part {

    /** The float-window switches this gateway hands out under KEY_ONLINECONFIG_BYTYPE. */
    static final String ONLINE_CONFIG = "centre=YES&BBS=YES&kefu=YES&gift=YES&capture=YES&gameshare=NO"
            + "&tieba=http://bbs.gamesvc.example/&voucher=YES&touristslogin=YES&cyoulogin=YES&djlogin=YES"
            + "&jinganglogin=YES&changyoulogin=YES&qqlogin=YES&wechatlogin=YES&TDPayValue=NO&useragreement=YES"
            + "&mwunionlogin=YES";
    private static final String PHONE = "1\\d{10}";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long DAY = 24L * 3600 * 1000;

    static final class Account {
        final String uid;
        String name; // the cn the logins answer
        String password; // as the client sends it (DES hex), null for code-only accounts
        boolean needsImageCode;
        boolean agreed;
        boolean activated;
        final List<JSONObject> vouchers = new ArrayList<>();

        Account(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>(); // by name
    private static final Map<String, Account> byUid = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>(); // token -> uid
    private static final Map<String, String> sms = new HashMap<>(); // phone -> code sent
    private static final Map<String, String> imageCodes = new HashMap<>(); // account -> code drawn
    private static final Set<String> activationCodes = new HashSet<>();
    /** Whether accounts must be activated with a code before they play; off unless a test turns it on. */
    public static volatile boolean activationRequired;
    private static int nextUid = 100001;

    /** The last SMS or voice code this gateway sent to a phone number (what the phone would receive). */
    public static synchronized String codeSentTo(String phone) {
        return sms.get(phone);
    }

    /** The uid of the account this gateway issued a token to, or null. */
    public static synchronized String uidOf(String token) {
        return tokens.get(token);
    }

    /** The last image code this gateway drew for an account (what the player reads off the picture). */
    public static synchronized String codeDrawnFor(String account) {
        return imageCodes.get(account);
    }

    /** Issues one activation code (as the operator hands them out). */
    public static synchronized String issueActivationCode() {
        String code = Long.toString(Math.abs(RANDOM.nextLong()), 36).toUpperCase();
        activationCodes.add(code);
        return code;
    }

    @Override
    public StandInServer.Reply answer(StandInServer.Call call) throws Exception {
        boolean vouchers = call.host.matches("[ty]?vouchers\\.gamesvc\\.example");
        if (!vouchers && !call.host.matches("[ty]?gateway\\.gamesvc\\.example")) {
            return null;
        }
        if (call.header("app_key") == null || call.header("sign") == null) {
            return error(call.path, 21008, "请求未签名");
        }
        if (vouchers) {
            return call.path.equals("/user/valid/page") || call.path.equals("/user/invalid/page") ? vouchers(call) : null;
        }
        if (call.path.equals("/gateway/cyou/sys/maintainmap/getValuesByKeys.json")) {
            JSONArray values = new JSONArray();
            for (String key : call.query.getOrDefault("keys", "").split(",")) {
                if (key.equals("KEY_ONLINECONFIG_BYTYPE")) {
                    values.put(new JSONObject().put("key", key).put("value", ONLINE_CONFIG));
                }
            }
            return StandInServer.Reply.json(values.toString());
        }
        String prefix = "/gateway/cyou/";
        if (!call.path.startsWith(prefix) || !call.method.equals("POST")) {
            return null;
        }
        JSONObject in = new JSONObject(call.text().isEmpty() ? "{}" : call.text());
        synchronized (AccountGateway.class) {
            return route(call.path.substring(prefix.length()), in);
        }
    }

    private StandInServer.Reply route(String path, JSONObject in) throws Exception {
        switch (path) {
            case "orangelo/account/phone/newlogin.json": // 账号密码登录
            case "orangelo/account/phone/cyoulogin.json":
                return passwordLogin(path, in, false);
            case "orangelo/account/xjLogin.json":
                return passwordLogin(path, in, true);
            case "orangelo/account/queryvalidate.json": {
                Account account = accounts.get(in.optString("account"));
                return account != null && account.needsImageCode
                        ? error(path, 21016, "请输入图片验证码") : ok(new JSONObject().put("status", 1));
            }
            case "account/image/code.json":
                return captcha(in.optString("account"));
            case "orangelo/account/phone/guestlogin.json": {
                String device = in.optString("device_id");
                if (device.isEmpty()) {
                    return error(path, 21006, "设备信息缺失");
                }
                Account account = accounts.get("guest:" + device);
                if (account == null) {
                    account = create("guest:" + device, null);
                    account.name = "游客" + account.uid;
                }
                return login(account);
            }
            case "orangelo/account/autoCreateCn.json": {
                String name;
                do {
                    name = "cy" + (10000000 + RANDOM.nextInt(90000000));
                } while (accounts.containsKey(name));
                String password = new DesCipher().encrypt(Long.toString(Math.abs(RANDOM.nextLong()), 36).substring(0, 8));
                create(name, password);
                return ok(new JSONObject().put("cn", name).put("password", password));
            }
            case "orangelo/account/newuserDefinedRegister.json": {
                String name = in.optString("account");
                String drawn = imageCodes.remove(name);
                if (drawn == null || !drawn.equalsIgnoreCase(in.optString("imagecode"))) {
                    return error(path, 21002, "图片验证码错误");
                }
                return register(path, name, in.optString("password"));
            }
            case "orangelo/account/phone/userDefinedRegister.json": {
                String phone = in.optString("phone");
                if (!useCode(phone, in.optString("code"))) {
                    return error(path, 21004, "短信验证码错误");
                }
                return register(path, in.optString("account"), in.optString("password"));
            }
            case "orangelo/account/cellphone/register.json": {
                String phone = in.optString("account");
                if (!useCode(phone, in.optString("captcha"))) {
                    return error(path, 21004, "短信验证码错误");
                }
                return register(path, phone, null);
            }
            case "orangelo/account/cellphone/verify.json":
                return sendCode(path, in.optString("account"));
            case "user/culture/cy/send.json":
                return sendCode(path, in.optString("phone"));
            case "orangelo/account/phone/verifycode.json":
            case "orangelo/account/phone/voicecode.json":
                return sendCode(path, in.optString("telephone"));
            case "orangelo/account/phone/tologin.json": {
                String phone = in.optString("telephone");
                if (!phone.matches(PHONE)) {
                    return error(path, 21006, "手机号格式不正确");
                }
                Account account = accounts.get(phone);
                return ok(new JSONObject().put("code", account != null && account.password != null ? 2 : 1));
            }
            case "orangelo/account/phone/mlogin.json": {
                String phone = in.optString("telephone");
                if (!useCode(phone, in.optString("verifycode"))) {
                    return error(path, 21004, "短信验证码错误");
                }
                Account account = accounts.get(phone);
                return login(account != null ? account : create(phone, null));
            }
            case "other/account/mengwang/AuthGetNumberAndMLogin.json":
                return otherLogin(path, "mw:", CarrierConfigPart.readToken(in.optString("token")));
            case "orangelo/account/phone/qq.json":
                if (in.optString("access_token").isEmpty()) {
                    return error(path, 21005, "QQ授权已失效");
                }
                return otherLogin(path, "qq:", in.optString("openid"));
            case "orangelo/account/phone/weixin.json":
                return otherLogin(path, "wx:", in.optString("code"));
            case "orangelo/account/action.json": {
                Account account = byUid.get(in.optString("uid"));
                if (account == null || !account.uid.equals(tokens.get(in.optString("token")))) {
                    return ok(new JSONObject().put("code", 21005).put("message", "登录已失效"));
                }
                String action = in.optString("action");
                if (action.equals("phonesdk/addProtocol")) {
                    account.agreed = true;
                    return ok(new JSONObject().put("code", 0).put("status", 1));
                }
                if (action.equals("phonesdk/checkProtocol")) {
                    return ok(new JSONObject().put("code", 0).put("status", account.agreed ? 0 : 1));
                }
                return error(path, 21006, "不支持的操作");
            }
            case "user/activate/verify.json": {
                Account account = byUid.get(in.optString("user_id"));
                if (account == null) {
                    return error(path, 21007, "用户不存在");
                }
                return ok(new JSONObject().put("activate_status", activationRequired && !account.activated ? -1 : 1));
            }
            case "user/activate/use.json": {
                Account account = byUid.get(in.optString("user_id"));
                if (account == null) {
                    return error(path, 21007, "用户不存在");
                }
                boolean used = activationCodes.remove(in.optString("code").toUpperCase());
                account.activated |= used;
                return ok(new JSONObject().put("status", used ? 1 : 0));
            }
            default:
                return null;
        }
    }

    private StandInServer.Reply passwordLogin(String path, JSONObject in, boolean jinGang) throws Exception {
        Account account = accounts.get(in.optString("account"));
        // only the account-password login (newlogin) can send an image code: only it asks for one
        boolean asksImageCode = path.endsWith("newlogin.json");
        if (asksImageCode && account != null && account.needsImageCode) {
            String drawn = imageCodes.get(account.name);
            if (drawn == null || !drawn.equalsIgnoreCase(in.optString("imagecode"))) {
                return error(path, 21016, "请输入正确的图片验证码");
            }
            imageCodes.remove(account.name);
        }
        if (account == null || account.password == null || !account.password.equals(in.optString("password"))) {
            if (account != null) {
                account.needsImageCode |= asksImageCode;
            }
            return error(path, 21001, "账号或密码错误");
        }
        account.needsImageCode = false;
        StandInServer.Reply reply = login(account);
        if (!jinGang) {
            return reply;
        }
        JSONObject out = new JSONObject(new String(reply.body, "UTF-8"));
        return ok(out.put("openid", "jg" + account.uid).put("birthday", "").put("age", 0));
    }

    private StandInServer.Reply otherLogin(String path, String kind, String id) throws Exception {
        if (id.isEmpty()) {
            return error(path, 21006, "授权信息缺失");
        }
        Account account = accounts.get(kind + id);
        if (account == null) {
            account = create(kind + id, null);
            account.name = "用户" + account.uid;
        }
        JSONObject out = new JSONObject(new String(login(account).body, "UTF-8"));
        return ok(out.put("openid", id).put("nickname", account.name).put("sex", "1"));
    }

    private StandInServer.Reply register(String path, String name, String password) throws Exception {
        if (name.isEmpty()) {
            return error(path, 21006, "账号不能为空");
        }
        if (accounts.containsKey(name)) {
            return error(path, 21003, "账号已存在");
        }
        return login(create(name, password));
    }

    private StandInServer.Reply sendCode(String path, String phone) throws Exception {
        if (!phone.matches(PHONE)) {
            return error(path, 21006, "手机号格式不正确");
        }
        sms.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok(new JSONObject().put("status", 1).put("message", "验证码已发送"));
    }

    private static boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(sms.get(phone))) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    /** A new account under the key its logins look it up by (the account name, or kind:id for the others). */
    private static Account create(String key, String password) {
        Account account = new Account(String.valueOf(nextUid++), key);
        account.password = password;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < 17; i++) { // 新用户礼包：15 张可用（多于一页）、2 张过期的代金券
            boolean valid = i < 15;
            long end = System.currentTimeMillis() + (valid ? (i + 1) * 3 * DAY : -(i - 14) * DAY);
            try {
                account.vouchers.add(new JSONObject().put("code", "V" + account.uid + "-" + i)
                        .put("batchName", "新用户礼包").put("batchType", 1).put("value", 5 * (1 + i % 3))
                        .put("confine", 30).put("valueTag", "元").put("description", "满30元可用")
                        .put("disabledType", valid ? 0 : 2).put("startTime", format.format(end - 30 * DAY))
                        .put("endTime", format.format(end)).put("aboutTo", valid && i == 0)
                        .put("aboutToTag", valid && i == 0 ? "即将过期" : "").put("explain", "仅限本游戏使用"));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        accounts.put(key, account);
        byUid.put(account.uid, account);
        return account;
    }

    private static StandInServer.Reply login(Account account) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.uid);
        return ok(new JSONObject().put("uid", account.uid).put("token", token).put("cn", account.name));
    }

    private StandInServer.Reply vouchers(StandInServer.Call call) throws Exception {
        JSONObject in = new JSONObject(call.text().isEmpty() ? "{}" : call.text());
        boolean valid = call.path.equals("/user/valid/page");
        List<JSONObject> list = new ArrayList<>();
        synchronized (AccountGateway.class) {
            Account account = byUid.get(tokens.get(in.optString("token")));
            if (account == null) {
                return error(call.path, 21005, "登录已失效，请重新登录");
            }
            for (JSONObject voucher : account.vouchers) {
                if ((voucher.getInt("disabledType") == 0) == valid) {
                    list.add(voucher);
                }
            }
        }
        int size = Math.max(1, in.optInt("pageSize", 10));
        int page = Math.max(1, in.optInt("pageNum", 1));
        int pages = (list.size() + size - 1) / size;
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            items.put(list.get(i));
        }
        JSONObject data = new JSONObject().put("firstPage", page == 1).put("lastPage", page >= pages)
                .put("pages", pages).put("total", list.size()).put("list", items);
        return ok(new JSONObject().put("status", 1).put("message", "ok").put("data", data));
    }

    /** Draws a new four-digit code for the account as seven-segment digits on a 120x40 PNG. */
    private static StandInServer.Reply captcha(String account) throws Exception {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        imageCodes.put(account, code);
        // segments a..g of each digit, as bits 0..6
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rects = {{2, 0, 12, 3}, {13, 2, 3, 13}, {13, 17, 3, 13}, {2, 29, 12, 3}, {0, 17, 3, 13}, {0, 2, 3, 13},
                {2, 15, 12, 3}};
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0x1F3A93));
        for (int i = 0; i < 4; i++) {
            int bits = digits[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) != 0) {
                    g.fillRect(14 + i * 26 + rects[s][0], 4 + rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new StandInServer.Reply(200, "image/png", png.toByteArray());
    }

    private static StandInServer.Reply ok(JSONObject json) {
        return StandInServer.Reply.json(json.toString());
    }

    private static StandInServer.Reply error(String path, int code, String message) throws Exception {
        return StandInServer.Reply.json(400, new JSONObject().put("request", path).put("error_code", code)
                .put("sys_message", message).put("client_message", message).toString());
    }
}
