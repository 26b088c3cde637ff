/*
 * Holds the age data returned for a login token: birthday, age, an isAdult flag, a canModified
 * flag and the server's current time. toJson treats every key as optional, so missing numbers
 * become 0 and a missing birthday becomes the empty string. CYAuthSDKImpl.activeAuth reads
 * isAdult, age, canModified and nowTime from it to decide which auth code to report.
 */
package com.ixraro.mgp.sdk.mbi.authentication.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInfo {

    public String birthday;
    public int age;
    public int isAdult;
    public int canModified;
    public long nowTime;

    public TokenInfo(String birthday, int age, int isAdult, int canModified, long nowTime) {
        this.birthday = birthday;
        this.age = age;
        this.isAdult = isAdult;
        this.canModified = canModified;
        this.nowTime = nowTime;
    }

    /**
     * Parses JSON text into a new instance; nowTime is read as a long, so millisecond timestamps
     * fit.
     */
    public static TokenInfo toJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new TokenInfo(
                object.optString("birthday"),
                object.optInt("age"),
                object.optInt("isAdult"),
                object.optInt("canModified"),
                object.optLong("nowTime")
        );
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCanModified() {
        return canModified;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public long getNowTime() {
        return nowTime;
    }

    @Override
    public String toString() {
        return "TokenInfo{" +
                "birthday='" + birthday + '\'' +
                ", age=" + age +
                ", isAdult=" + isAdult +
                ", canModified=" + canModified +
                ", nowTime=" + nowTime +
                '}';
    }
}
