/*
 * Holds the four fields of an error response, request, error_code, sys_message and client_message,
 * parsed from JSON by toJson; there are getters but no setters, so values are fixed once built.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录失败后返回实体
 *
 */

public class ErrorResult {

    private String request = "";
    private int error_code = 0;
    private String sys_message = "";
    private String client_message = "";

    /**
     * Leaves every string empty and error_code at 0.
     */
    public ErrorResult() {
    }

    public ErrorResult(String request, int error_code, String sys_message, String client_message) {
        this.request = request;
        this.error_code = error_code;
        this.sys_message = sys_message;
        this.client_message = client_message;
    }

    public static ErrorResult toJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        String request = jsonObject.getString("request");
        // All four keys must be present, with error_code readable as an int, or JSONException is
        // thrown.
        int error_code = jsonObject.getInt("error_code");
        String sys_message = jsonObject.getString("sys_message");
        String client_message = jsonObject.getString("client_message");

        return new ErrorResult(request,error_code,sys_message,client_message);
    }

    public String getClient_message() {
        return client_message;
    }

    public int getError_code() {
        return error_code;
    }

    public String getRequest() {
        return request;
    }

    public String getSys_message() {
        return sys_message;
    }

    /**
     * error_code is printed inside quotes although it is an int, so a code of 5 appears as
     * error_code='5'.
     */
    @Override
    public String toString() {
        return "ErrorResult{" +
                "request='" + request + '\'' +
                ", error_code='" + error_code + '\'' +
                ", sys_message='" + sys_message + '\'' +
                ", client_message='" + client_message + '\'' +
                '}';
    }
}
