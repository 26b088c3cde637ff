/*
 * Holds one server-issued channel entry: channel id, app id and key, per-operator enable flags,
 * and an expiry time. fromJson parses the server JSON and rejects entries that lack an id or app
 * id or that have every operator disabled. toContentValues maps the fields to short column names
 * for storage. isOperatorEnabled and isSameAuth let callers pick an entry for an operator and
 * detect changed credentials.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.ContentValues;
import android.text.TextUtils;

import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.util.LogUtil;

import org.json.JSONObject;

public class ChannelAuthInfo {

    private int channelId;
    private String appId;
    private String appKey;
    /**
     * 1：不禁用  0：禁用
     */
    private int cmEnabled;
    /**
     * 1：不禁用  0：禁用
     */
    private int ctEnabled;
    /**
     * 1：不禁用  0：禁用
     */
    private int cuEnabled;
    private long expiredTime;

    public static ChannelAuthInfo fromJson(JSONObject json) {
        // -1 marks a missing id, so an entry whose id is literally -1 is rejected too.
        int channelId = json.optInt("id", -1);
        if (channelId == -1) {
            return null;
        }
        String appId = json.optString("appid");
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        String appKey = json.optString("appkey");
        // A missing flag defaults to 0 through optInt; for example, a JSON with only
        // "cm_enabled":1 sums to 1 and is kept, with CT and CU disabled.
        int cmEnable = json.optInt("cm_enabled");
        int ctEnable = json.optInt("ct_enabled");
        int cuEnable = json.optInt("cu_enabled");
        if (cmEnable + ctEnable + cuEnable == 0) {
            LogUtil.e("AuthInfo", "all operator baned,this json can not parse to auth info: " + json);
            return null;
        }

        // expiredTime is not read from JSON and stays 0 until setExpiredTime is called.
        ChannelAuthInfo authInfo = new ChannelAuthInfo();
        authInfo.setChannelId(channelId);
        authInfo.setAppId(appId);
        authInfo.setAppKey(appKey);
        authInfo.setCmEnabled(cmEnable);
        authInfo.setCtEnabled(ctEnable);
        authInfo.setCuEnabled(cuEnable);

        return authInfo;
    }

    public ContentValues toContentValues() {
        // The 8 is only a capacity hint, and seven columns are put.
        ContentValues values = new ContentValues(8);

        values.put("cnid", channelId);
        values.put("apd", appId);
        values.put("pey", appKey);
        values.put("mce", cmEnabled);
        values.put("tca", ctEnabled);
        values.put("ucb", cuEnabled);
        values.put("ept", expiredTime);

        return values;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Only a flag of exactly 1 counts as enabled, and any operator code other than the three
     * listed returns false.
     */
    public boolean isOperatorEnabled(int operator) {
        if (operator == AuthManager.OP_CMCC) {
            return cmEnabled == 1;
        } else if (operator == AuthManager.OP_CTCC) {
            return ctEnabled == 1;
        } else if (operator == AuthManager.OP_CUCC) {
            return cuEnabled == 1;
        }
        return false;
    }

    /**
     * Compares only id, app id and key, ignoring the enable flags and expiry, and TextUtils.equals
     * counts two nulls as equal.
     */
    public boolean isSameAuth(ChannelAuthInfo newAuth) {
        if (newAuth == null) {
            return false;
        }
        return channelId == newAuth.channelId
                && TextUtils.equals(appId, newAuth.appId)
                && TextUtils.equals(appKey, newAuth.appKey);
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setCmEnabled(int cmEnabled) {
        this.cmEnabled = cmEnabled;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setCtEnabled(int ctEnabled) {
        this.ctEnabled = ctEnabled;
    }

    public void setCuEnabled(int cuEnabled) {
        this.cuEnabled = cuEnabled;
    }

    @Override
    public String toString() {
        return "[ "
                + "channelId:" + channelId
                + ", appId:" + appId
                + ", appKey:" + appKey
                + ", cmEnable:" + cmEnabled
                + ", ctEnable:" + ctEnabled
                + ", cuEnable:" + cuEnabled
                + ", expiredTime:" + expiredTime
                + " ]";
    }
}
