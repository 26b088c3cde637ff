/*
 * Converts between byte arrays and single-line Base64 text using Android's Base64 in NO_WRAP mode,
 * returning an empty string or null instead of throwing when input is empty or cannot be
 * converted.
 */
package com.drarano.allnetlogin.sdk.util;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Util {

    /**
     * encode base64
     */
    public static String encodeBase64(byte[] data) {
        String ret = "";
        if (data == null || data.length == 0)
            return ret;

        try {
            ret = new String(
                    Base64.encode(data, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * decode base64
     */
    public static byte[] decodeBase64(String data) {
        byte[] ret = null;
        if (TextUtils.isEmpty(data)) {
            return ret;
        }

        try {
            // Android's decoder throws IllegalArgumentException on malformed Base64; it is caught
            // here, so the caller gets null.
            ret = Base64.decode(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
