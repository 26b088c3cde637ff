/*
 * Holds the result of an authentication check read from a JSON reply: a message, three flags, a
 * status and an age. The keys message, phone, sn and certNum are required, so a reply missing any
 * of them, or holding the wrong type, makes toJson throw JSONException. A missing status or age
 * just becomes 0.
 */
package com.ixraro.mgp.sdk.mbi.authentication.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthInfo {

    public String message;
    public boolean phone;
    public boolean sn;
    public boolean certNum;
    public int status;
    public int age;

    public AuthInfo(String message, boolean phone, boolean sn, boolean certNum, int status, int age) {
        this.message = message;
        this.phone = phone;
        this.sn = sn;
        this.certNum = certNum;
        this.status = status;
        this.age = age;
    }

    /**
     * Parses the given JSON text into a new instance; it does not produce JSON. For example,
     * {"message":"ok","phone":true,"sn":false,"certNum":true} yields status 0 and age 0.
     */
    public static AuthInfo toJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new AuthInfo(
                object.getString("message"),
                object.getBoolean("phone"),
                object.getBoolean("sn"),
                object.getBoolean("certNum"),
                object.optInt("status"),
                object.optInt("age")
        );
    }

    public int getAge() {
        return age;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCertNum() {
        return certNum;
    }

    public boolean isPhone() {
        return phone;
    }

    public boolean isSn() {
        return sn;
    }

    /**
     * Lists every field on one line for log output; a null message prints as the text null.
     */
    @Override
    public String toString() {
        return "AuthInfo{" +
                "message='" + message + '\'' +
                ", phone=" + phone +
                ", sn=" + sn +
                ", certNum=" + certNum +
                ", status=" + status +
                ", age=" + age +
                '}';
    }
}
