/*
 * Carries the four values of one login result, all set by the constructor. Only uid and token can
 * change afterwards, and openId has no getter, so it appears only in toString.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class QQLoginResult {
    private String uid;
    private String token;
    private String openId;
    private String nickName;

    public QQLoginResult(String uid, String token, String openId, String nickName){
        this.uid = uid;
        this.token = token;
        this.openId = openId;
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // The output includes the token in plain text.
        return "QQLoginResult{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", openId='" + openId + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
