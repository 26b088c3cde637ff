/*
 * Holds absolute web page addresses as public static strings, plus two upper-case aliases for
 * names used by a login page.
 */
package app.endpoints;

public class WebUrls {

    public static String userAgreementUrl = "http://i.gameportal.example/useragreement.html";

    public static String codeAdminUrl = "http://member.gamesvc.example/common/codeAdmin.do";

    public static String ydResetPwdUrl = "https://boaccount.gamesvc.example/pwd/ydresetpwd.jsp";

    public static String sdkBbsUrl = "http://i.gameportal.example/sdk/bbs";

    public static String incUserAgreementUrl = "http://member.gamesvc.example/inc/useragreement.html";

    public static String xj5PwdUrl = "http://gm.gamesvc.example/xj5pwd/index.html?type=android";

    public static String retrievePwdUrl = "http://i.gameportal.example/retrievepwd";

    public static String yhxySdkUrl = "http://www.gameportal.example/yhxy_sdk.html";

    // 金刚登录页用的名字
    public static String USER_TREATY_URL = incUserAgreementUrl;

    /**
     * Like USER_TREATY_URL, this alias copies its value at class initialisation, so a later
     * assignment to xj5PwdUrl is not reflected here.
     */
    public static String FORGET_PASSWORD_URL = xj5PwdUrl;

    public static String yhxySdkTestUrl = "http://www.gameportal.example/yhxy_sdk_test.html";

}
