/*
 * Holds three query-string fragments, for account, VIP level and extra info, that are ready to
 * append. The nested Builder fills one instance and build returns that same object, so setters
 * called afterwards still change it.
 */
package com.zenlanor.rampage_android_sdk.config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class RampageUserInfo {
    /**
     * Each field starts as its bare key, so a value that is never set contributes an empty
     * parameter.
     */
    public String account = "&account=";
    public String vipLevel = "&vipLevel=";
    public String extendInfo = "&extendInfo=";

    public String getAccount() {
        return account;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public static class Builder {
        public RampageUserInfo rampageCps;

        public Builder() {
            rampageCps = new RampageUserInfo();
        }

        public Builder setAccount(String acc){
            try {
                // Trims the account, then URL-encodes it as UTF-8, so " bob smith " yields
                // "&account=bob+smith"; a null account throws NullPointerException.
                acc = URLEncoder.encode(acc.trim(),"utf-8");
                rampageCps.account = "&account="+acc;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder setExtendInfo(HashMap<String, String> extendInfo){
            JSONObject jsonObject = new JSONObject(extendInfo);
            try {
                // The map is serialized as JSON and encoded whole, so {k=v} becomes
                // "&extendInfo=%7B%22k%22%3A%22v%22%7D".
                String str = URLEncoder.encode(jsonObject.toString(),"utf-8");
                rampageCps.extendInfo = "&extendInfo="+str;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return this;
        }
        public Builder setVipLevel(int vipLevel){
            // The int is appended unencoded, so 3 gives "&vipLevel=3".
            rampageCps.vipLevel = "&vipLevel="+vipLevel;
            return this;
        }

        public RampageUserInfo build() {
            return rampageCps;
        }

    }
}
