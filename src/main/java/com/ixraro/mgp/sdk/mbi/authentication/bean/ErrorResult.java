/*
 * Holds an error reply with the request it belongs to, a numeric code, and separate system and
 * client messages. The field initialisers give the no-argument constructor empty strings and a
 * code of 0 instead of nulls. toJson requires all four keys and throws JSONException if any is
 * missing or cannot be read as the expected type.
 */
package com.ixraro.mgp.sdk.mbi.authentication.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResult {

    public String request = "";

    public int error_code = 0;

    public String sys_message = "";

    public String client_message = "";

    public ErrorResult(String request, int error_code, String sys_message, String client_message) {
        this.request = request;
        this.error_code = error_code;
        this.sys_message = sys_message;
        this.client_message = client_message;
    }

    public ErrorResult() {
    }

    /**
     * Parses JSON text into a new instance rather than writing JSON; all four keys are mandatory.
     */
    public static ErrorResult toJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new ErrorResult(
                object.getString("request"),
                object.getInt("error_code"),
                object.getString("sys_message"),
                object.getString("client_message")
        );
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
     * Wraps error_code in quotes like the string fields, so code 5 prints as error_code='5'.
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
