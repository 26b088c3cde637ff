/*
 * Carries uid, token and cn from a login response; toJson reads them from a JSON object, and with
 * the no-argument constructor each field stays an empty string until its setter runs.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刀剑用户登录成功后返回实体
 *
 */

public class DaoJianLogin {

    private String uid = "";
    private String token = "";
    private String cn = "";

    public DaoJianLogin() {
    }

    public DaoJianLogin(String uid, String token, String cn) {
        this.uid = uid;
        this.token = token;
        this.cn = cn;
    }

    public static DaoJianLogin toJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        // All three keys must be present or getString throws JSONException and no object is built.
        String uid = jsonObject.getString("uid");
        String token = jsonObject.getString("token");
        String cn = jsonObject.getString("cn");

        return new DaoJianLogin(uid, token, cn);
    }

    public String getCn() {
        return cn;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The token value is included in the output as plain text.
     */
    @Override
    public String toString() {
        return "DaoJianLogin{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", cn='" + cn + '\'' +
                '}';
    }
}
