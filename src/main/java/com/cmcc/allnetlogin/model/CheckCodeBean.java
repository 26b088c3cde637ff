/*
 * Holds a local number check result: the check code, the operator number, and extra carrier fields
 * in insertion order.
 */
package com.cmcc.allnetlogin.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 本机号码校验结果（fastjson 序列化）
 */
public class CheckCodeBean {

    private String checkCode;
    private int operator;
    private final Map<String, String> others = new LinkedHashMap<>();

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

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
