/*
 * Wraps a response's message and integer status, parsed from JSON by toJson and printed by
 * toString.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证接口信息写入接口返回实体类
 */

public class ChengYouAuthSave {
    private String message;
    /**
     * Holds the raw status integer; its values are not interpreted here.
     */
    private int state;

    public ChengYouAuthSave(String message, int state) {
        this.message = message;
        this.state = state;
    }

    public static ChengYouAuthSave toJson(String json)throws JSONException{
        JSONObject jsonObject = new JSONObject(json);

        String message = jsonObject.getString("message");
        // The JSON key is status but the value goes into the field named state; both keys are
        // required or JSONException is thrown.
        int status = jsonObject.getInt("status");

        return new ChengYouAuthSave(message,status);
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "ChengYouAuthSave{" +
                "message='" + message + '\'' +
                ", state=" + state +
                '}';
    }
}
