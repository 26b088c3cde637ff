/*
 * Read-only holder for a sign-in result: four private fields exposed only through getters, with no
 * setters or constructor in the class.
 */
package com.dalvanix.raccoon_app.bean;

/**
 * 签到结果
 */
public class SignBean {

    /** 签到日期 yyyy-MM-dd */
    private String signInDate;
    /** 是否已可兑换奖品码 */
    private boolean iscover;
    private String covertTips;
    private String itemName;

    public String getSignInDate() {
        return signInDate;
    }

    public boolean isIscover() {
        return iscover;
    }

    public String getCovertTips() {
        return covertTips;
    }

    public String getItemName() {
        return itemName;
    }
}
