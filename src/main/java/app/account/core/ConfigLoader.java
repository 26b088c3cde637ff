package app.account.core;

import android.app.Activity;
import android.content.Context;

import app.login.LoginParams;

public class ConfigLoader {
    public ConfigLoader() {
    }

    /**
     * Returns null when construction throws, including when a stored value has a different type
     * than its default. getPref yields null for keys never saved, so unsaved keys reach the
     * constructor as null rather than as the defaults shown.
     */
    public static LoginParams createConfig(Context context) {
        LoginParams config = null;

        try {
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
            e.printStackTrace();
        }

        return config;
    }

    public static LoginParams load(Context context) {
        return createConfig(context);
    }

    public static void load(Activity activity, LoginParams config) {
        saveConfig(activity, config);
    }

    /**
     * Each putPref applies its own edit. An exception silently stops the remaining writes, so a
     * failure midway leaves earlier keys saved and later ones unchanged.
     */
    public static void saveConfig(Activity activity, LoginParams config) {
        try {
            PrefsUtil.putPref(activity, "appkey", config.getAppId());
            PrefsUtil.putPref(activity, "appsecret", config.getAppKey());
            PrefsUtil.putPref(activity, "cmbiId", config.getChannel());
            PrefsUtil.putPref(activity, "channelid", config.getSdkVersion());
            PrefsUtil.putPref(activity, "landscape", config.isLandscape());
            PrefsUtil.putPref(activity, "debugmode", config.getOrientation());
            PrefsUtil.putPref(activity, "showlog", config.isFullScreen());
            PrefsUtil.putPref(activity, "hiddenCyAccount", config.isAutoLogin());
            PrefsUtil.putPref(activity, "hiddenDJAccount", config.isShowDialog());
            PrefsUtil.putPref(activity, "hiddenQQAccount", config.isAllowGuest());
            PrefsUtil.putPref(activity, "hiddenWXAccount", config.isEnableSound());
            PrefsUtil.putPref(activity, "hiddenTYAccount", config.isNeedVerify());
            PrefsUtil.putPref(activity, "hiddenEYAccount", config.isRememberPassword());
            PrefsUtil.putPref(activity, "hiddenJGAccount", config.isAgreeProtocol());
            PrefsUtil.putPref(activity, "onlyPhone", config.isOverseas());
            PrefsUtil.putPref(activity, "mphoneAuth", config.isDebug());
            PrefsUtil.putPref(activity, "accTypeShow", config.isSilent());
        } catch (Exception e) {
        }

    }
}
