// Stand-in for the platform SDK's servers: the platform gateway's version and switch query
// (/gateway/cyou/version/getNewVersion.json, which answers the keys asked for, here cmbi_switch) and the public IP lookup
// (pv.sohu.com/cityjson, a script line around {cip, cid, cname}).
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlatformGateway implements StandInServer.Part {

    /** The analytics switch this gateway hands out under cmbi_switch; on unless a test turns it off. */
    public static volatile boolean cmbiSwitch = true;

    @Override
    public StandInServer.Reply answer(StandInServer.Call call) throws Exception {
        if ("pv.sohu.com".equals(call.host) && "/cityjson".equals(call.path)) {
            // the stand-in is reached through the proxy on this machine: the caller's address is the loopback
            JSONObject ip = new JSONObject().put("cip", "127.0.0.1").put("cid", "00").put("cname", "本机");
            return new StandInServer.Reply(200, "text/html;charset=utf-8",
                    ("var returnCitySN = " + ip + ";").getBytes("UTF-8"));
        }
        if (!call.host.matches("[ty]?gateway\\.sdkvendor\\.example")
                || !"/gateway/cyou/version/getNewVersion.json".equals(call.path)) {
            return null;
        }
        if (call.header("app_key") == null || call.header("sign") == null) {
            return error(call.path, 21008, "请求未签名");
        }
        JSONArray values = new JSONArray();
        for (String key : call.query.getOrDefault("keys", "").split(",")) {
            if (key.equals("cmbi_switch")) {
                values.put(new JSONObject().put("key", key).put("value", String.valueOf(cmbiSwitch)));
            }
        }
        return StandInServer.Reply.json(new JSONObject().put("key_values", values).toString());
    }

    private static StandInServer.Reply error(String path, int code, String message) throws Exception {
        return StandInServer.Reply.json(400, new JSONObject().put("request", path).put("error_code", code)
                .put("sys_message", message).put("client_message", message).toString());
    }
}
