/*
 * Reads values from the application's manifest meta-data. getMetaData looks the key up in the
 * package's ApplicationInfo.metaData and turns whatever it finds into text. The app-id getters go
 * through getMetaDataOrDefault with an empty default.
 */
package app.account.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    public AppInfo() {
    }

    public static String getAppId(Context context) {
        return getMetaDataOrDefault(context, "CYMG_TQ_APP_ID", "");
    }

    public static String getWeixinAppId(Context context) {
        return getMetaDataOrDefault(context, "CYMG_WEIXIN_APP_ID", "");
    }

    public static String getWxAppId(Context context) {
        return getWeixinAppId(context);
    }

    public static String getMetaData(Context ctx, String key) {
        PackageManager packageManager = ctx.getPackageManager();
        Object value = null;

        try {
            // GET_META_DATA is needed for metaData to be filled in. A NameNotFoundException is
            // swallowed and leaves value null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(key);
                AccountLogger.logDebug("key = " + key + ",value = " + value);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // An absent key, bundle or package yields "". A non-string value becomes its text, e.g. an
        // integer 123 comes back as "123".
        return String.valueOf(value == null ? "" : value);
    }

    public static String getMetaDataOrDefault(Context context, String key, String defStr) {
        String value = getMetaData(context, key);
        return value != null ? value : defStr;
    }
}
