/*
 * Holds a pre-fetch result: the access code, phone, operator number and expiry string, plus extra
 * carrier fields kept in insertion order.
 */
package com.cmcc.allnetlogin.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 预取号结果（fastjson 序列化）
 */
public class AccessCodeBean {

    private String accessCode;
    private String phone;
    private int operator;
    private String expiredTime;
    /**
     * The map is final, and getOthers returns the live map rather than a copy.
     */
    private final Map<String, String> others = new LinkedHashMap<>();

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public Map<String, String> getOthers() {
        return others;
    }

    /**
     * Adds one entry instead of replacing the map; a repeated key overwrites its value but keeps
     * its original position.
     */
    public void setOthers(String key, String value) {
        others.put(key, value);
    }
}
