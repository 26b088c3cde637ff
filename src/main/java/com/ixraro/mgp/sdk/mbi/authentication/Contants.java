/*
 * Collects constants for the authentication module: integer environment modes, request paths with
 * two methods that join a mode-selected base address to a path, and AuthKeys, which holds
 * parameter key names, fixed clock times and integer codes. gatewayUrl chooses among three bases
 * by mode, while cotUrl has only a test base and a production base. Both methods send any mode
 * they do not recognize to production. The path fields are public static but not final, so
 * reassigning one at runtime changes every URL built from it afterwards.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

/**
 * 一些常量
 */
public class Contants{

    //模式,测试,预览,正式
    public static final int MODE_RELEASE    = 0;//正式
    /**
     * These mode values are the ones the switches in gatewayUrl and cotUrl match; any other value
     * gets the production base.
     */
    public static final int MODE_DEBUG      = 1;//测试
    public static final int MODE_PRERELEASE = 2;//预览


    /**
     * Each gateway path begins with a slash because the gateway bases have no trailing slash and
     * the two are joined without a separator.
     */
    public static class GatewayUrls {

        /**
         * 上报
         */
        public static String REPORT_PATH = "/report?";

        /**
         * 在线时长查询
         */
        public static String ONLINE_TIME_PATH = "/onlinetime?";

        /**
         * 提交实名信息
         */
        public static String FILL_REAL_NAME_PATH = "/gateway/vendor/orangelo/account/phone/fillrealname.json";

        /**
         * Not final, like the other paths here, so code elsewhere can replace it before a request
         * is built.
         */
        public static String MAINTAIN_MAP_PATH = "/gateway/vendor/sys/maintainmap/getValuesByKeys.json";
        public static String TOKEN_INFO_PATH = "/gateway/vendor/orangelo/account/phone/tokeninfo.json";


        /**
         * 获取防沉迷字段
         */
        public static String PLATFORM_CULTURE_GET_PATH = "/gateway/vendor/user/culture/platform/get.json";
        /**
         * 保存防沉迷字段
         */
        public static String PLATFORM_CULTURE_SAVE_PATH = "/gateway/vendor/user/culture/platform/save.json";

        /**
         * 获取防沉迷字段
         */
        public static String GAME_CULTURE_GET_PATH = "/gateway/vendor/user/culture/cy/get.json";

        /**
         * 保存防沉迷字段
         */
        public static String GAME_CULTURE_SAVE_PATH = "/gateway/vendor/user/culture/cy/save.json";

        /**
         * 付费订单校验
         */
        public static String PLATFORM_FCM_ORDER_VALIDATE_PATH = "/gateway/vendor/user/fcm/platform/orderValidate.json";

        /**
         * 付费订单校验
         */
        public static String GAME_FCM_ORDER_VALIDATE_PATH = "/gateway/vendor/user/fcm/cy/orderValidate.json";

        /**
         * 付费订单校验
         */
        public static String GAME_ORDER_VALIDATE_PATH = "/gateway/vendor/user/fcm/cy/orderValidate.json";


        /**
         * 拼接请求地址
         * gate way地址，环境地址不同
         * @param mode         环境 (MODE_RELEASE, MODE_DEBUG, MODE_PRERELEASE)
         * @param gatewayPath  请求子路径
         */
        public static String gatewayUrl(int mode, String gatewayPath) {
            String gatewayUrl;
            // Example: gatewayUrl(MODE_DEBUG, TOKEN_INFO_PATH) gives the test gateway base
            // followed directly by the tokeninfo path.
            switch (mode) {
                case Contants.MODE_DEBUG: // 调试环境
                    gatewayUrl = "https://tgateway.sdk-host.example";
                    break;
                case Contants.MODE_PRERELEASE: // 预览环境
                    gatewayUrl = "https://ygateway.sdk-host.example";
                    break;
                case Contants.MODE_RELEASE: // 正式环境
                // Any mode outside 1 and 2, such as 5 or -1, falls into this branch and gets the
                // production base.
                default:
                    gatewayUrl = "https://gateway.sdk-host.example";
                    break;
            }
            // Plain string concatenation: a null path yields the base followed by the text "null",
            // and an empty path yields just the base.
            return gatewayUrl + gatewayPath;
        }

        /**
         * 拼接cot请求地址
         * 仅调试环境使用测试地址，其余使用正式地址
         * @param mode         环境 (MODE_RELEASE, MODE_DEBUG, MODE_PRERELEASE)
         * @param gatewayPath  请求子路径
         */
        public static String cotUrl(int mode, String gatewayPath) {
            String gatewayUrl;
            switch (mode) {
                case MODE_DEBUG: // 调试环境
                    // The cot bases end in a slash, so a path passed here that also begins with a
                    // slash gives two slashes in a row.
                    gatewayUrl = "https://test-cot.sdk-host.example/cot/";
                    break;
                case MODE_PRERELEASE: // 预览环境
                // Unlike gatewayUrl, the preview mode shares the production base here.
                case MODE_RELEASE: // 正式环境
                default:
                    gatewayUrl = "https://cot.sdk-host.example/cot/";
                    break;
            }
            return gatewayUrl + gatewayPath;
        }
    }

    //属性
    public static class AuthKeys{
        //参数键名
        public static final String KEY_UID ="uid";
        /**
         * Key names are the strings used as parameter and map keys; each differs from its constant
         * name only in spelling style.
         */
        public static final String KEY_PRICE ="price";
        public static final String KEY_TOKEN ="token";
        public static final String KEY_IN_GAME_AUTH ="inGameAuth";
        public static final String KEY_ONLINE_TIME ="onLineTime";
        public static final String KEY_IS_PAY ="isPay";
        public static final String KEY_TIP_TV ="tipTv";
        public static final String KEY_TIP_AGAIN ="tipAgain";
        public static final String KEY_TIP_SWITCH ="tipSwitch";
        public static final String KEY_INFO_TYPE ="infoType";
        public static final String KEY_AGE ="age";
        public static final String KEY_AUTH_CODE ="authCode";
        public static final String KEY_NOW_TIMES ="nowTimes";

        /**
         * Small codes numbered 0 to 4, separate from the five-digit and six-digit code ranges
         * further down.
         */
        public static final int CODE_0 =0;
        public static final int CODE_1 =1;
        public static final int CODE_2 =2;
        public static final int CODE_3 =3;
        public static final int CODE_4 =4;

        /**
         * Key names for UI states, grouped by auth or tip prefix; the value of KEY_UI_TIP_CLOSE
         * ends in upper-case CLOSE, unlike the other values.
         */
        public static final String KEY_UI_AUTH_LEFT  ="uiAuthLeft";
        public static final String KEY_UI_AUTH_CLOSE ="uiAuthClose";
        public static final String KEY_UI_AUTH_SWITCH ="uiAuthSwitch";
        public static final String KEY_UI_TIP_SWITCH ="uiTipSwitch";
        public static final String KEY_UI_TIP_SKIP ="uiTipSkip";
        public static final String KEY_UI_TIP_CLOSE ="uiTipCLOSE";
        public static final String KEY_UI_TIP_COUNT ="uiTipCount";

        //实名认证基础字段
        public static final String KEY_C ="c";
        /**
         * From here on, key names and integer codes alternate line by line; each code is its own
         * constant and does not refer to the key next to it.
         */
        public static final String KEY_NO_REAL_NAME ="noRealName";
        public static final String KEY_Q ="q";
        public static final String KEY_NO_UNDER ="noUnder";
        public static final int CODE_10000 =10000;
        public static final String KEY_NO_REAL_NAME_TIME ="noRealNameTime";
        public static final int CODE_10001 =10001;
        public static final String KEY_NO_UNDER_TIME ="noUnderTime";
        public static final int CODE_10002 =10002;
        public static final String KEY_BAN_START_TIME ="banStartTime";//时间区间-开始时间
        public static final int CODE_10003 =10003;
        public static final String KEY_BAN_END_TIME ="banEndTime";//时间区间-结束时间
        public static final int CODE_10004 =10004;
        public static final String KEY_PAY_AUTH ="payAuth";//充值
        public static final int CODE_10005 =10005;
        public static final String KEY_PAY_NO_REAL_NAME ="payNoRealName";
        public static final int CODE_10006 =10006;
        public static final String KEY_PAY_NO_UNDER ="payNoUnder";
        /**
         * The codes fall into ranges: 10000 to 10006, the 20000s with six-digit variants such as
         * 200021, and then 61000 and 71000 groups.
         */
        public static final int CODE_20001 =20001;

        //游戏时间段限制
        public static final String LIMIT_START_TIME ="22:00:00";
        public static final int CODE_20002 =20002;
        /**
         * Stored as HH:mm:ss text; the end time is earlier on the clock than the start time, so
         * the span they bound crosses midnight.
         */
        public static final String LIMIT_END_TIME ="08:00:00";
        public static final int CODE_200021 =200021;

        //渠道生成字段
        public static final String KEY_APP_KEY ="appkey";
        public static final int CODE_20003 =20003;
        public static final String KEY_DEBUG_MODE ="debugmode";
        public static final int CODE_200031 =200031;
        public static final String KEY_AUTH_UID ="authUid";
        public static final int CODE_20004 =20004;
        public static final String KEY_FCM_TYPE ="fcmtype";
        public static final int CODE_20005 =20005;
        public static final String KEY_DEVICE_ID ="device_id";
        public static final int CODE_20006 =20006;
        public static final String KEY_ACCOUNT_ID ="account_id";
        public static final int CODE_200061 =200061;
        public static final String KEY_AUTH_TOKEN ="authToken";
        public static final int CODE_20007 =20007;
        public static final String KEY_UNDER_STATUS ="under_status";
        public static final int CODE_200071 =200071;
        public static final String KEY_SDK_TYPE ="sdkType";
        public static final int CODE_200072 =200072;
        public static final String KEY_ACC_TYPE ="accType";
        public static final int CODE_200073 =200073;
        /**
         * Holds the same string as KEY_SDK_TYPE, so both constants name the same parameter entry;
         * KEY_ACC_TYPE_COPY likewise equals KEY_ACC_TYPE.
         */
        public static final String KEY_SDK_TYPE_COPY ="sdkType";
        public static final int CODE_20008 =20008;
        public static final String KEY_ACC_TYPE_COPY ="accType";
        public static final int CODE_20009 =20009;

        public static final String KEY_START_TYPE ="startType";
        public static final int CODE_20010 =20010;
        public static final String KEY_AUTH_TYPE ="authType";
        public static final int CODE_20011 =20011;
        public static final String KEY_OID ="oid";
        public static final int CODE_20012 =20012;

        /**
         * Two further codes in the 20000 range with no key name beside them.
         */
        public static final int CODE_20013 =20013;
        public static final int CODE_20014 =20014;

        //实名认证信息 61000
        public static final int CODE_61000 =61000;
        public static final int CODE_61001 =61001;
        public static final int CODE_610010 =610010;
        /**
         * Six-digit codes such as 610010 and 610021 sit next to the five-digit codes they start
         * with.
         */
        public static final int CODE_61002 =61002;
        public static final int CODE_610021 =610021;
        public static final int CODE_61003 =61003;
        public static final int CODE_61004 =61004;
        public static final int CODE_61005 =61005;
        public static final int CODE_61006 =61006;
        public static final int CODE_61007 =61007;
        public static final int CODE_61008 =61008;

        //付费限制 71000
        public static final int CODE_71000 =71000;
        public static final int CODE_71001 =71001;
        public static final int CODE_71002 =71002;
        /**
         * The last of four codes in the 71000 range, which runs from 71000 to 71003.
         */
        public static final int CODE_71003 =71003;
    }

}
