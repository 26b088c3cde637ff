/*
 * Builds full service URLs by choosing a host from an integer environment type and appending a
 * relative path, and holds the relative paths those builders receive. buildGatewayUrl and
 * buildVouchersUrl share one selection rule: type 1 and type 2 each pick their own host, while 0
 * and every other value fall back to the default host. Callers pass one of the path fields below
 * as the second argument. The path is concatenated as is, so it must supply its own leading slash.
 * The last three fields are aliases that reuse earlier paths.
 */
package app.endpoints;

public class GatewayUrls {

    /**
     * Example: type 1 with imageCodePath yields the type-1 gateway host followed by
     * "/gateway/cyou/account/image/code.json", while type 5 or -1 gives the same result as type 0.
     * A null path is appended as the text "null" by string concatenation.
     */
    public static String buildGatewayUrl(int type, String path) {
        String url;
        if (type != 0) {
            if (type == 1) {
                url = "http://tgateway.gamesvc.example";
            } else if (type == 2) {
                url = "http://ygateway.gamesvc.example";

            } else {
                url = "http://gateway.gamesvc.example";
            }
        } else {
            url = "http://gateway.gamesvc.example";
        }
        // No separator is added here, so paths without a leading slash run straight into the host
        // name.
        return url + path;
    }

    /**
     * Uses the same selection as buildGatewayUrl over the vouchers hosts: only 1 and 2 differ from
     * the default.
     */
    public static String buildVouchersUrl(int type, String path) {
        String url;
        if (type != 0) {
            if (type == 1) {
                url = "http://tvouchers.gamesvc.example";
            } else if (type == 2) {
                url = "http://yvouchers.gamesvc.example";

            } else {
                url = "http://vouchers.gamesvc.example";
            }
        } else {
            url = "http://vouchers.gamesvc.example";
        }
        return url + path;
    }

    // ========================== 网关地址 ===========================================

    public static String authNumberAndMLoginPath = "/gateway/cyou/other/account/mengwang/AuthGetNumberAndMLogin.json";

    public static String queryValidatePath = "/gateway/cyou/orangelo/account/queryvalidate.json";


    /**
     * 网关：获取图片验证码
     */
    public static String imageCodePath = "/gateway/cyou/account/image/code.json";


    public static String autoCreateCnPath = "/gateway/cyou/orangelo/account/autoCreateCn.json";

    public static String cellphoneRegisterPath = "/gateway/cyou/orangelo/account/cellphone/register.json";

    public static String cellphoneVerifyPath = "/gateway/cyou/orangelo/account/cellphone/verify.json";

    public static String newUserDefinedRegisterPath = "/gateway/cyou/orangelo/account/newuserDefinedRegister.json";

    public static String activateUsePath = "/gateway/cyou/user/activate/use.json";

    public static String activateVerifyPath = "/gateway/cyou/user/activate/verify.json";


    public static String getValuesByKeysPath = "/gateway/cyou/sys/maintainmap/getValuesByKeys.json";

    public static String cultureSendPath = "/gateway/cyou/user/culture/cy/send.json";

    public static String phoneUserDefinedRegisterPath = "/gateway/cyou/orangelo/account/phone/userDefinedRegister.json";

    public static String phoneVerifyCodePath = "/gateway/cyou/orangelo/account/phone/verifycode.json";

    public static String phoneMLoginPath = "/gateway/cyou/orangelo/account/phone/mlogin.json";


    public static String phoneToLoginPath = "/gateway/cyou/orangelo/account/phone/tologin.json";

    public static String accountActionPath = "/gateway/cyou/orangelo/account/action.json";

    /**
     * 网关：检测用户协议是否同意
     */
    public static String checkProtocolPath = "phonesdk/checkProtocol";

    /**
     * 网关：上传用户协议是否同意
     */
    public static String addProtocolPath = "phonesdk/addProtocol";



    /**
     * These two start with "/user" rather than the "/gateway" prefix the other paths share, so the
     * host they are joined to decides where they resolve.
     */
    public static String validPagePath = "/user/valid/page";

    public static String invalidPagePath = "/user/invalid/page";


    /**
     * 网关：微信登录
     */
    public static String weixinLoginPath = "/gateway/cyou/orangelo/account/phone/weixin.json";

    /**
     * 网关：QQ登录
     */
    public static String qqLoginPath = "/gateway/cyou/orangelo/account/phone/qq.json";

    public static String platformAccountLoginPath = "/gateway/cyou/orangelo/account/phone/cyoulogin.json";

    /**
     * 网关：无账号登录
     */
    public static String guestLoginPath = "/gateway/cyou/orangelo/account/phone/guestlogin.json";

    /**
     * 网关：新的登录接口
     */
    public static String newLoginPath = "/gateway/cyou/orangelo/account/phone/newlogin.json";

    /**
     * 网关：语音验证码接口
     */
    public static String voiceCodePath = "/gateway/cyou/orangelo/account/phone/voicecode.json";

    public static String xjLoginPath = "/gateway/cyou/orangelo/account/xjLogin.json";

    // LoginApi 用的名字
    public static String cyouLoginPath = platformAccountLoginPath;
    /**
     * Each alias copies the referenced value once, when the class initialises, and static
     * initialisers run in textual order, so the source fields must stay declared above. Because
     * the fields are public and not final, a later assignment to the original leaves its alias
     * holding the old path.
     */
    public static String cultureUserDefinedRegisterPath = phoneUserDefinedRegisterPath;
    public static String tokenLoginPath = authNumberAndMLoginPath;

}
