/*
 * Holds the outcome of an order check: a message, a status, a canModified flag and an age. Every
 * key is optional in toJson, so a missing number becomes 0 and a missing message becomes the empty
 * string, with no exception for absent keys. Unlike the other reply types, it has setters, so
 * callers can change a parsed instance in place.
 */
package com.ixraro.mgp.sdk.mbi.authentication.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderValidate {

    public String message;
    public int status;
    public int canModified;
    public int age;

    /**
     * The parameter order is message, canModified, status, age, which differs from the field
     * order; toJson passes its values in this same order.
     */
    public OrderValidate(String message, int canModified, int status, int age) {
        this.message = message;
        this.canModified = canModified;
        this.status = status;
        this.age = age;
    }

    /**
     * Parses JSON text into a new instance; for example, {"status":1} gives status 1 with
     * canModified 0 and age 0.
     */
    public static OrderValidate toJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new OrderValidate(
                object.optString("message"),
                object.optInt("canModified"),
                object.optInt("status"),
                object.optInt("age")
        );
    }

    public int getAge() {
        return age;
    }

    public int getCanModified() {
        return canModified;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCanModified(int canModified) {
        this.canModified = canModified;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "OrderValidate{" +
                "message='" + message + '\'' +
                ", status=" + status +
                ", canModified=" + canModified +
                ", age=" + age +
                '}';
    }
}
