/*
 * Holds the carrier app id, key and operator type that the platform returns; until set they
 * default to null and 0.
 */
package com.cmcc.allnetlogin.model;

/**
 * 平台返回的运营商应用信息（fastjson 解析）
 */
public class AppConfigBean {

    private String appId;
    private String appKey;
    /**
     * Stored as an int here, while AppConfigReq sends the operator as a string.
     */
    private int openType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
}
