/*
 * Starts Bugly crash reporting when the plugin's application-create hook runs, but only if the
 * Bugly CrashReport class can be loaded and instantiated. Its settings come from the shared
 * config: the channel ID from the base params, the app ID from the plugin params, and the debug
 * flag from the mode. A crash callback forwards each crash's type to CmbiImp before Bugly handles
 * it.
 */
package com.ixraro.easy.sdk.platform.plugin;

import android.text.TextUtils;

import com.ixraro.easy.sdk.platform.cmbi.CmbiImp;
import com.ixraro.mgp.sdk.platform.api.code.Mode;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 腾讯bugly
 **/
public class BuglyPlugin extends Plugin {
    @Override
    protected void onAppCreate() {
        super.onAppCreate();
        PlatformLog.d("BuglyPlugin start");
        try {
            // A failed probe returns early, so builds without Bugly skip setup quietly instead of
            // failing here.
            if (!hasBugly()) {
                return;
            }
            String channelId = getConfig().getParam().getChannelId();
            String buglyId = getConfig().getPluginParam().optString("buglyId");
            // An absent or empty buglyId key falls back to a fixed default string, so init still
            // runs.
            if (TextUtils.isEmpty(buglyId)) {
                buglyId = "YOUR_BUGLY_APP_ID";
            }
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplication());
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                                                              String errorStack) {
                    PlatformLog.d("BuglyPlugin 崩溃信息：crashType:" + crashType + " errorType:" + errorType);
                    // A new CmbiImp is built on every crash from the application and config, so
                    // nothing depends on state kept from earlier calls.
                    CmbiImp cmbiImp = new CmbiImp(getApplication(), getConfig());
                    cmbiImp.crashError(crashType + "", errorType);

                    // An empty map adds no extra key-value pairs to the crash report.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    return map;
                }

                @Override
                public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage,
                                                               String errorStack) {

                    try {
                        // Every crash gets the same fixed payload, and the unlikely encoding
                        // failure yields null.
                        return "Extra data.".getBytes("UTF-8");
                    } catch (Exception e) {
                        return null;
                    }
                }
            });

            strategy.setAppChannel(channelId);
            // The third argument is true only when the config mode is DEBUG.
            CrashReport.initCrashReport(getApplication(), buglyId, getConfig().getMode() == Mode.DEBUG, strategy);
            PlatformLog.d("BuglyPlugin init finish " + buglyId);
        } catch (Exception e) {
            // Any failure during setup, such as a missing config value, is printed and swallowed,
            // so it never stops application creation.
            e.printStackTrace();
        }

    }

    @Override
    public void invokePlugin(String name, String jsonData) {

    }

    /**
     * Returns true only if the class loads and newInstance succeeds. Any exception, whether the
     * class is missing or cannot be instantiated, gives false.
     */
    private static boolean hasBugly() {
        try {
            Class<?> clazz = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            clazz.newInstance();
            PlatformLog.d("BuglyPlugin 存在bugly");
            return true;
        } catch (Exception e) {
            PlatformLog.d("BuglyPlugin 不存在bugly");
            return false;
        }
    }
}
