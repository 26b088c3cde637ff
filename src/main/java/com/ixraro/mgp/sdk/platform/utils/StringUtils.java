/*
 * Null-safe emptiness check: true for null or zero length, false for whitespace-only strings.
 */
package com.ixraro.mgp.sdk.platform.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
