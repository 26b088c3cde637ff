/*
 * Encodes a string's UTF-8 bytes with Base64Util; a null text throws NullPointerException.
 */
package com.cmcc.allnetlogin.utils;

import com.drarano.allnetlogin.sdk.util.Base64Util;

import java.nio.charset.StandardCharsets;

public class Base64 {

    public static String encodeBase64(String text) {
        return Base64Util.encodeBase64(text.getBytes(StandardCharsets.UTF_8));
    }
}
