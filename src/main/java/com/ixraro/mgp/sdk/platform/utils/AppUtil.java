/*
 * Reads the app's own version name, version code and label from PackageManager. The version
 * getters log any failure and return "" or 0 instead of throwing.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用自身的名称和版本
 */
public class AppUtil {

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 ask for no extra package data.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getAppVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (Exception e) {
            PlatformLog.e(e);
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return packageInfo(context).versionCode;
        } catch (Exception e) {
            PlatformLog.e(e);
            return 0;
        }
    }

    public static String getApplicationName(Context context) {
        // String.valueOf turns the CharSequence label into a String; unlike the version getters,
        // this method catches nothing.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
