/*
 * Builds the online-time request signature by delegating to SignUtils.createGatewaySign; any
 * exception is logged and turned into an empty string.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.security.utils.SignUtils;

public class CySignOnLine {

    /**
     * 在线时长接口签名：与网关签名同法，gametype(appkey) + cyid + date 的 MD5 取中间 16 位
     */
    public static String getSign(String cyid, String gameType, String date) {
        try {
            // Arguments go in as gameType, cyid, date, which is not the order of this method's
            // parameters.
            return SignUtils.createGatewaySign(gameType, cyid, date);
        } catch (Exception e) {
            CYLog.e(e);
            return "";
        }
    }
}
