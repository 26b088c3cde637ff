/*
 * Moves LoginParams to and from the app's default SharedPreferences through PrefsUtil. saveConfig
 * writes each setting under a fixed key, and createConfig rebuilds a LoginParams from the same key
 * names, so the two key lists must stay in step. createConfig reads back ten of the settings; the
 * hidden*Account flags are only written here.
 */
package app.account.core;

import android.app.Activity;
import android.content.Context;

import app.login.LoginParams;

public class ConfigLoader {
    public ConfigLoader() {
    }

    public static LoginParams createConfig(Context context) {
        LoginParams config = null;

        try {
            // PrefsUtil.getPref returns null, not the given default, for a key that was never
            // saved, so these defaults only choose which typed getter is used. A missing key
            // therefore passes null to the constructor. A key stored under a different type makes
            // SharedPreferences throw ClassCastException.
            config = new LoginParams(context,
                    (String) PrefsUtil.getPref(context, "appkey", ""),
                    (String) PrefsUtil.getPref(context, "appsecret", ""),
                    (String) PrefsUtil.getPref(context, "cmbiId", ""),
                    (String) PrefsUtil.getPref(context, "channelid", ""),
                    (Boolean) PrefsUtil.getPref(context, "landscape", true),
                    (Integer) PrefsUtil.getPref(context, "debugmode", 0),
                    (Boolean) PrefsUtil.getPref(context, "showlog", false),
                    (Boolean) PrefsUtil.getPref(context, "onlyPhone", false),
                    (Boolean) PrefsUtil.getPref(context, "mphoneAuth", false),
                    (Boolean) PrefsUtil.getPref(context, "accTypeShow", false));
        } catch (Exception e) {
            // Any exception from the reads, casts or constructor leaves config null, so callers
            // get null rather than a partial object.
            e.printStackTrace();
        }

        return config;
    }

    public static LoginParams load(Context context) {
        return createConfig(context);
    }

    /**
     * This overload writes config to preferences; the one-argument load reads.
     */
    public static void load(Activity activity, LoginParams config) {
        saveConfig(activity, config);
    }

    public static void saveConfig(Activity activity, LoginParams config) {
        // putPref picks the stored type from each value's runtime type, and createConfig reads
        // with the type of its default, so both sides must agree for every key. Any exception,
        // including a null config, is swallowed, and keys written before it stay written.
        try {
            PrefsUtil.putPref(activity, "appkey", config.getAppKey());
            PrefsUtil.putPref(activity, "appsecret", config.getAppSecret());
            PrefsUtil.putPref(activity, "cmbiId", config.getCmbiId());
            PrefsUtil.putPref(activity, "channelid", config.getChannelId());
            PrefsUtil.putPref(activity, "landscape", config.isLandscape());
            PrefsUtil.putPref(activity, "debugmode", config.getDebugMode());
            PrefsUtil.putPref(activity, "showlog", config.isShowLog());
            PrefsUtil.putPref(activity, "hiddenCyAccount", config.isHiddenCyAccount());
            PrefsUtil.putPref(activity, "hiddenDJAccount", config.isHiddenDjAccount());
            PrefsUtil.putPref(activity, "hiddenQQAccount", config.isHiddenQqAccount());
            PrefsUtil.putPref(activity, "hiddenWXAccount", config.isHiddenWxAccount());
            PrefsUtil.putPref(activity, "hiddenTYAccount", config.isHiddenTyAccount());
            PrefsUtil.putPref(activity, "hiddenEYAccount", config.isHiddenEyAccount());
            PrefsUtil.putPref(activity, "hiddenJGAccount", config.isHiddenJgAccount());
            PrefsUtil.putPref(activity, "onlyPhone", config.isOnlyPhone());
            PrefsUtil.putPref(activity, "mphoneAuth", config.isPhoneAuth());
            PrefsUtil.putPref(activity, "accTypeShow", config.isAccTypeShow());
        } catch (Exception e) {
        }

    }
}
