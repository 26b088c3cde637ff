/*
 * Holds one set of login fields parsed from a JSON string: five strings and an integer age. The
 * static factory reads every field with JSONObject's strict getters, so an object is built in one
 * step, and later changes go through the setters. toString prints all fields, including the token.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class JinGangLogin {

    /**
     * Fields start as empty strings, but the constructor overwrites each one with whatever it is
     * given, so a null argument leaves that field null.
     */
    private String uid = "";
    private String token = "";
    private String cn = "";
    private String openid = "";
    private String birthday = "";
    private int age;

    public JinGangLogin(String uid, String token, String cn, String openid, String birthday, int age) {
        this.uid = uid;
        this.token = token;
        this.cn = cn;
        this.openid = openid;
        this.birthday = birthday;
        this.age = age;
    }

    /**
     * Parses loginInfo as a JSON object and reads uid, token, cn, openid, birthday and age.
     * getString and getInt throw JSONException if a key is missing or cannot be coerced, so no
     * partly filled object is returned. For example, an "age" of "18" as a string still yields 18,
     * because getInt accepts numeric strings.
     */
    public static JinGangLogin toJson(String loginInfo) throws JSONException{
        JSONObject object = new JSONObject(loginInfo);
        String uid = object.getString("uid");
        String token = object.getString("token");
        String cn = object.getString("cn");
        String openid = object.getString("openid");
        String birthday = object.getString("birthday");
        int age = object.getInt("age");
        return new JinGangLogin(uid, token, cn, openid, birthday, age);
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCn() {
        return cn;
    }

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "JinGangLogin{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", cn='" + cn + '\'' +
                ", openid='" + openid + '\'' +
                ", birthday='" + birthday + '\'' +
                ", age=" + age +
                '}';
    }
}
