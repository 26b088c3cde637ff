/*
 * Holds the five string values of one login result, set once by the constructor and exposed only
 * through getters. With no setters, they cannot change from outside the class, and toString prints
 * every field, token included.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class WXLoginResult {
    private String uid;
    private String token;
    private String openId;
    private String nickName;
    private String sex;

    /**
     * Arguments are stored as given, so null values pass through to the getters unchanged.
     */
    public WXLoginResult(String uid, String token, String openId, String nickName, String sex){
        this.uid = uid;
        this.token = token;
        this.openId = openId;
        this.nickName = nickName;
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "WXLoginResult{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", openId='" + openId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
