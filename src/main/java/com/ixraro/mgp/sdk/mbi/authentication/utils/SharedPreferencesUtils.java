/*
 * Keeps the authentication SDK state in the private preferences file "mgp_sdk_auth" through an
 * eager singleton. Each writer puts related values into one editor and applies them together
 * asynchronously. Each reader goes back to the file with a default: "" for strings, 0 for ints,
 * and the AuthKeys limit constants for the ban window. saveSdkOnLineConfig parses JSON and writes
 * only the fields it contains, so absent fields keep their earlier values.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraro.mgp.sdk.mbi.authentication.Contants.AuthKeys;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证SDK的本地存储：初始化参数、登录参数与防沉迷在线配置（键名见 Contants.AuthKeys）
 */
public class SharedPreferencesUtils {

    private static final String NAME = "mgp_sdk_auth";
    /**
     * Created at class load; getInstance always returns this same object.
     */
    private static final SharedPreferencesUtils INSTANCE = new SharedPreferencesUtils();

    /** 在线配置中的整型开关 */
    private static final String[] CONFIG_INTS = {AuthKeys.KEY_NO_REAL_NAME, AuthKeys.KEY_NO_REAL_NAME_TIME,
            AuthKeys.KEY_NO_UNDER, AuthKeys.KEY_NO_UNDER_TIME, AuthKeys.KEY_PAY_AUTH, AuthKeys.KEY_PAY_NO_REAL_NAME,
            AuthKeys.KEY_PAY_NO_UNDER};

    public static SharedPreferencesUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Uses the application context on every call, so no Activity is held; the framework caches the
     * preferences object per file name.
     */
    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    /**
     * Every int getter falls back to 0 when the key was never written.
     */
    private int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /**
     * 初始化参数：appkey、环境、设备号（CYAuthSDKImpl.init 的最后一个参数即设备号）
     */
    public void saveInitParams(Context context, String appKey, int debugMode, String deviceId) {
        // The three values go through one editor, so they are applied together; until this runs,
        // getAppKey and getDeviceId return "" and getDebugMode returns 0.
        prefs(context).edit().putString(AuthKeys.KEY_APP_KEY, appKey).putInt(AuthKeys.KEY_DEBUG_MODE, debugMode)
                .putString(AuthKeys.KEY_DEVICE_ID, deviceId).apply();
    }

    /**
     * 登录参数：oid 即 cyid（authUid），uid 为账号id
     */
    public void saveStartParams(Context context, String oid, String uid, String token, int sdkType, String accType) {
        // oid is stored as the auth uid and uid as the account id, so getAuthUid and
        // getAuthAccountId return them in that order.
        prefs(context).edit().putString(AuthKeys.KEY_AUTH_UID, oid).putString(AuthKeys.KEY_ACCOUNT_ID, uid)
                .putString(AuthKeys.KEY_AUTH_TOKEN, token).putInt(AuthKeys.KEY_SDK_TYPE, sdkType)
                .putString(AuthKeys.KEY_ACC_TYPE, accType).apply();
    }

    /**
     * 防沉迷在线配置（sdk_online_config 的 value，JSON），只写入其中给出的字段
     */
    public void saveSdkOnLineConfig(Context context, String config) {
        try {
            // Invalid JSON throws here, before any editor exists, so nothing is written.
            JSONObject object = new JSONObject(config);
            SharedPreferences.Editor editor = prefs(context).edit();
            // Only keys present in the JSON are written; for example {"KEY": 1} for a single
            // listed key updates just that key and leaves the others as they were.
            for (String key : CONFIG_INTS) {
                if (object.has(key)) {
                    // getInt also accepts numeric strings such as "5"; a value that cannot be read
                    // as a number throws, and then apply is never reached, so nothing from this
                    // config is saved.
                    editor.putInt(key, object.getInt(key));
                }
            }
            if (object.has(AuthKeys.KEY_BAN_START_TIME)) {
                editor.putString(AuthKeys.KEY_BAN_START_TIME, object.getString(AuthKeys.KEY_BAN_START_TIME));
            }
            if (object.has(AuthKeys.KEY_BAN_END_TIME)) {
                editor.putString(AuthKeys.KEY_BAN_END_TIME, object.getString(AuthKeys.KEY_BAN_END_TIME));
            }
            // Reached only if every field was read, so a config is stored completely or not at
            // all.
            editor.apply();
        } catch (JSONException e) {
            // Parse failures are only logged; the method returns normally.
            CYLog.e("saveSdkOnLineConfig e = " + e.getMessage());
        }
    }

    public void saveFcmType(Context context, int fcmType) {
        prefs(context).edit().putInt(AuthKeys.KEY_FCM_TYPE, fcmType).apply();
    }

    public void saveUnderOnLineTimeStatus(Context context, int status) {
        prefs(context).edit().putInt(AuthKeys.KEY_UNDER_STATUS, status).apply();
    }

    /**
     * Every string getter returns "" when the key was never written, except the ban times below.
     */
    public String getDeviceId(Context context) {
        return getString(context, AuthKeys.KEY_DEVICE_ID, "");
    }

    public String getAppKey(Context context) {
        return getString(context, AuthKeys.KEY_APP_KEY, "");
    }

    public String getAuthUid(Context context) {
        return getString(context, AuthKeys.KEY_AUTH_UID, "");
    }

    public String getAuthAccountId(Context context) {
        return getString(context, AuthKeys.KEY_ACCOUNT_ID, "");
    }

    public String getAuthToken(Context context) {
        return getString(context, AuthKeys.KEY_AUTH_TOKEN, "");
    }

    public String getAccountType(Context context) {
        return getString(context, AuthKeys.KEY_ACC_TYPE, "");
    }

    public String getBanStartTime(Context context) {
        // Falls back to the built-in limit start time until an online config provides one.
        return getString(context, AuthKeys.KEY_BAN_START_TIME, AuthKeys.LIMIT_START_TIME);
    }

    public String getBanEndTime(Context context) {
        // Falls back to the built-in limit end time in the same way.
        return getString(context, AuthKeys.KEY_BAN_END_TIME, AuthKeys.LIMIT_END_TIME);
    }

    public int getSdkType(Context context) {
        return getInt(context, AuthKeys.KEY_SDK_TYPE);
    }

    public int getDebugMode(Context context) {
        return getInt(context, AuthKeys.KEY_DEBUG_MODE);
    }

    public int getFcmType(Context context) {
        return getInt(context, AuthKeys.KEY_FCM_TYPE);
    }

    public int getNoRealName(Context context) {
        return getInt(context, AuthKeys.KEY_NO_REAL_NAME);
    }

    public int getNoRealNameTime(Context context) {
        return getInt(context, AuthKeys.KEY_NO_REAL_NAME_TIME);
    }

    public int getNoUnder(Context context) {
        return getInt(context, AuthKeys.KEY_NO_UNDER);
    }

    public int getNoUnderTime(Context context) {
        return getInt(context, AuthKeys.KEY_NO_UNDER_TIME);
    }

    public int getPayAuth(Context context) {
        return getInt(context, AuthKeys.KEY_PAY_AUTH);
    }

    public int getPayNoRealName(Context context) {
        return getInt(context, AuthKeys.KEY_PAY_NO_REAL_NAME);
    }

    public int getPayNoUnder(Context context) {
        return getInt(context, AuthKeys.KEY_PAY_NO_UNDER);
    }

    public int getUnderOnLineTimeStatus(Context context) {
        return getInt(context, AuthKeys.KEY_UNDER_STATUS);
    }
}
