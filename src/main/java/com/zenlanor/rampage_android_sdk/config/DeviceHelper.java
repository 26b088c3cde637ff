/*
 * Gathers device and app details for the SDK through stateless static methods: a UUID-formatted id
 * built from Build fields, two manifest meta-data values, an MD5 hex digest and the status bar
 * height.
 */
package com.zenlanor.rampage_android_sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceHelper {
    public static String getDeviceId() {
        // Each term is the last digit of a Build string's length, which gives "35" plus 13 digits;
        // a 6-character BRAND adds 6 and a 12-character MODEL adds 2.
        String hardwareId = "35" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) +
                (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 位
        // Both UUID halves come from int hash codes widened to long, so the upper 32 bits of each
        // half are all zeros or all ones.
        String serial = null;
        try {
            // If SERIAL is absent or null, the exception is caught and the fixed string "serial"
            // is used instead, so the id then varies only with the Build digits.
            serial = Build.class.getField("SERIAL").get(null).toString();

            //使用serial号
            return new UUID(hardwareId.hashCode(),
                    serial.hashCode()).toString();
        } catch (Exception exception) {
            //serial需要一个初始化
            serial = "serial"; // 随便一个初始化
        }
        //使用硬件信息拼凑出来的号码
        return new UUID(hardwareId.hashCode(), serial.hashCode())
                .toString();
    }
    /**
     * Returns the RAMPAGE_SERVICEKEY manifest meta-data string, or null if the package is not
     * found, there is no meta-data or the key is absent; getSecretKey does the same for
     * RAMPAGE_SECRETKEY.
     */
    public static String getServiceKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = appInfo != null ? appInfo.metaData : null;
            if (bundle != null) {
                return bundle.getString("RAMPAGE_SERVICEKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
    public static String getSecretKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = appInfo != null ? appInfo.metaData : null;
            if (bundle != null) {
                return bundle.getString("RAMPAGE_SECRETKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset, or an empty string if MD5 is unavailable.
     */
    public static String md5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] digest = md5.digest();
            int i;
            for (int offset = 0; offset < digest.length; offset++) {
                // Bytes are signed, so -1 becomes 255; values below 16 get a leading zero, so 10
                // prints as "0a" and each byte takes two characters.
                i = digest[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    //获得状态栏高度
    public static int getStatusBarHeight(Context context) {
        // If the platform defines no status_bar_height dimen, getIdentifier returns 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height","dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
