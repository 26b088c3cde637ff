/*
 * Wraps SignUtils.stringToMD5 and returns "" instead of throwing when hashing fails.
 */
package com.cmcc.allnetlogin.utils;

import com.ixraro.mgp.sdk.security.utils.SignUtils;

public class MD5Util {

    /** 32 位小写十六进制 */
    public static String getMD5(String text) {
        try {
            return SignUtils.stringToMD5(text);
        } catch (Exception e) {
            return "";
        }
    }
}
