/*
 * Builds request signatures and MD5 hex digests. getSign joins a timestamp, the device token
 * stored through MmkvHelper, a key and one random character. It hashes the result with MD5,
 * converts it to hex, and appends the same character. md5(String) encodes the string as UTF-8,
 * hashes the bytes with md5(byte[]) and formats them with toHexString. getFileMD5String hashes a
 * file in chunks and pads its hex result to 32 digits.
 */
package com.dalvanix.raccoon_app.helper;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class EncryptHelper {

    /**
     * sign校验参数
     */
    protected static String signMD5Key = "SIGN_MD5_KEY_PLACEHOLDER";

    public static String getSign(long time) {
        LogUtils.e(time + "-- 时间戳 ---");
        // With no token saved, getDevicesToken returns "1", which then goes into the hash.
        String devicesToken = MmkvHelper.getDevicesToken();
        LogUtils.e(devicesToken + "-- 设备id ---");
        String random = getRandomString();
        LogUtils.e(random + "-- 随机字符 ---");
        // The order of the parts is part of the signature: time, token, key, then the random
        // character. Any other order gives a different digest.
        String strMD5 = time + devicesToken + signMD5Key + random;
        byte[] encryptMD5 = EncryptUtils.encryptMD5(strMD5.getBytes());
        strMD5 = ConvertUtils.bytes2HexString(encryptMD5, false);
        LogUtils.e(strMD5+"---------EncryptUtils---------");
        // The result is 32 hex digits followed by the one random character, 33 characters in all.
        return (strMD5 + random);
    }

    /**
     * 获得随机字符
     */
    private static String getRandomString() {
        SecureRandom random = new SecureRandom();
        //从36个数字或字母中选一个
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuffer stringBuffer = new StringBuffer();
        // nextInt(36) returns 0 to 35, which covers every index of the 36-character string.
        int number = random.nextInt(36);
        stringBuffer.append(str.charAt(number));

        return stringBuffer.toString();
    }

    public static String md5(String string) {
        try {
            // On an encoding exception this returns an empty string instead of throwing.
            return toHexString(md5(string.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String toHexString(byte[] md5) {
        StringBuilder stringBuilder = new StringBuilder();
        System.out.println("md5.length: " + md5.length);
        for (byte b : md5) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so -1 prints as "ff". %02x
            // keeps the leading zero, so 5 prints as "05".
            stringBuilder.append(String.format("%02x", b & 0xFF));
        }
        return stringBuilder.toString();
    }

    public static byte[] md5(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            return messageDigest.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // An empty array here makes md5(String) return an empty string.
        return new byte[0];
    }


    public static String getFileMD5String(File file) {
        byte[] buffer = new byte[1024];
        int len;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            while (true) {
                // read returns -1 at the end of the file. Passing the real chunk length len keeps
                // a short last read from hashing stale bytes left in the buffer.
                if (!((len = in.read(buffer, 0, 1024)) != -1)) break;
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing file or a read error, returns null rather than an
            // empty string.
            return null;
        }
        // Signum 1 reads the digest as a non-negative number. toString(16) drops leading zeros, so
        // a digest that starts with byte 0x0a gives 31 digits, and the loop below adds one "0".
        String md5 = new BigInteger(1, digest.digest()).toString(16);

        // pad to the full 32 hex digits
        while (md5.length() <= 31) {
            md5 = "0" + md5;
        }
        return md5;
    }
}
