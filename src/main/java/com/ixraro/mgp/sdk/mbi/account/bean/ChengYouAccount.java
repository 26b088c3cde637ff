/*
 * Holds an account's cn and password, built directly or parsed from a JSON object by toJson.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号实体类：cn 与密码
 */

public class ChengYouAccount {

    private String cn ;
    private String password ;


    public ChengYouAccount(String cn, String password) {
        this.cn = cn;
        this.password = password;
    }

    /**
     * Throws JSONException if the text is not a JSON object or lacks the cn or password key.
     */
    public static ChengYouAccount toJson(String json)throws JSONException{
        JSONObject jsonObject = new JSONObject(json);

        String cn = jsonObject.getString("cn");
        String pwd = jsonObject.getString("password");

        return new ChengYouAccount(cn,pwd);
    }

    public String getCn() {
        return cn;
    }

    public String getPassword() {
        return password;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
