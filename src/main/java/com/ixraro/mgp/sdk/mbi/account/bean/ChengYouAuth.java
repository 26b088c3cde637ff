/*
 * Holds real-name verification data for a user, filled from a JSON object by toJson or through the
 * setters.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证信息实体类
 */

public class ChengYouAuth {
    private String user_id;
    private String name;
    private String phone;
    private String idcard;
    /**
     * Kept as the raw integer from the response; no values are checked or mapped here.
     */
    private int isReal;

    public ChengYouAuth(String user_id, String name, String phone, String idcard, int isReal) {
        this.user_id = user_id;
        this.name = name;
        this.phone = phone;
        this.idcard = idcard;
        this.isReal = isReal;
    }

    /**
     * 解析实名认证原返回信息
     */
    public static ChengYouAuth toJson(String json)throws JSONException{
        JSONObject jsonObject = new JSONObject(json);

        // The JSON key is userId, while the field and its getter use user_id.
        String id = jsonObject.getString("userId");
        String name = jsonObject.getString("name");
        String phone = jsonObject.getString("phone");
        String idcard = jsonObject.getString("idcard");
        // getInt throws JSONException when isReal is missing or cannot be read as a number; a
        // missing string key above throws the same way, so a partial response yields no object.
        int isReal = jsonObject.getInt("isReal");

        return new ChengYouAuth(id,name,phone,idcard,isReal);
    }

    public String getIdcard() {
        return idcard;
    }

    public int getIsReal() {
        return isReal;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
