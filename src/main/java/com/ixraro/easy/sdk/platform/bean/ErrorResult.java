/*
 * Holds one error reply as four values: a request label, a numeric code, and two messages, one
 * meant for the system and one for the client. Instances come from the four-argument constructor
 * or from toJson, which parses a JSON text into them.
 */
package com.ixraro.easy.sdk.platform.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResult {
    private String request = "";
    private int error_code = 0;
    private String sys_message = "";
    private String client_message = "";

    public ErrorResult() {

    }

    public ErrorResult(String request, int code, String sys_message, String client_message) {
        this.request = request;
        this.error_code = code;
        this.sys_message = sys_message;
        this.client_message = client_message;
    }

    /**
     * Despite its name, this parses rather than serializes. All four keys are required, so a
     * missing key or a non-numeric error_code throws JSONException instead of falling back to the
     * field defaults.
     */
    public static ErrorResult toJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        return new ErrorResult(jsonObject.getString("request"),
                jsonObject.getInt("error_code"),
                jsonObject.getString("sys_message"),
                jsonObject.getString("client_message"));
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
