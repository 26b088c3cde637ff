/*
 * Static MD5 helpers that turn a UTF-8 string into lowercase hex, either the full 32-character
 * form or a 16-character slice used as a gateway signature.
 */
package com.ixraro.mgp.sdk.security.utils;

import java.security.MessageDigest;

public class SignUtils {
    // Lowercase hex MD5 of the concatenated values, cut to its middle 16 characters.
    public static String createGatewaySign(String appKey, String appSecret, String content)
            throws Exception {
        String source = appKey + appSecret + content;
        StringBuffer buffer = new StringBuffer();
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(source.getBytes("UTF-8"));
        byte[] digest = messageDigest.digest();
        for (int i = 0; i < digest.length; i++) {
            // Bytes are signed, so negative values are masked to 0..255 before splitting into
            // nibbles; for example, byte -1 becomes 255, giving nibbles 15 and 15 and so "ff".
            int j = digest[i];
            if (j < 0) {
                j = j & 0xFF;
            }
            int k = j >>> 4;
            j &= 0xF;
            // Adding 48 maps 0..9 to '0'..'9', and adding 87 maps 10..15 to 'a'..'f'.
            buffer.append((char) (k + (k < 10 ? 48 : 87)));
            buffer.append((char) (j + (j < 10 ? 48 : 87)));
        }

        // The 32-character hex string is cut to indices 8 through 23.
        return buffer.toString().substring(8, 24);
    }

    public static String stringToMD5(String text) throws Exception {
        byte[] input = text.getBytes("UTF-8");
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] digest = messageDigest.digest(input);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (int i = 0; i < digest.length; i++) {
            int b = digest[i] & 0xFF;
            // Integer.toHexString drops leading zeros, so values below 16 get an explicit "0" to
            // keep every byte at two characters.
            if (b < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(b));
        }
        return sb.toString();
    }
}
