/*
 * Holds a one-tap login result: token, operator number, expiry and phone, plus extra carrier
 * fields in insertion order.
 */
package com.cmcc.allnetlogin.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一键登录结果（fastjson 序列化）
 */
public class TokenBean {

    private String token;
    private int operator;
    private String expiresIn;
    private String phone;
    /**
     * Final map; getOthers returns the live map rather than a copy.
     */
    private final Map<String, String> others = new LinkedHashMap<>();

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** 运营商的其他信息 */
    public Map<String, String> getOthers() {
        return others;
    }

    /**
     * Adds or overwrites a single extra entry; a repeated key keeps its first position.
     */
    public void setOthers(String key, String value) {
        others.put(key, value);
    }
}
