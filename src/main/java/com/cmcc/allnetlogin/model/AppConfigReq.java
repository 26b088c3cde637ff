/*
 * Immutable config request. AnlSDK.buildReq fills it with the operator number as a string, the
 * package name, "android", and app type 1 or 2.
 */
package com.cmcc.allnetlogin.model;

/**
 * 应用信息请求：运营商类型、应用标识、系统类型、应用类型（1 一键登录、2 本机号码校验）
 */
public class AppConfigReq {

    private final String openType;
    private final String eaId;
    private final String osType;
    private final int eaType;

    public AppConfigReq(String openType, String eaId, String osType, int eaType) {
        this.openType = openType;
        this.eaId = eaId;
        this.osType = osType;
        this.eaType = eaType;
    }

    public String getOpenType() {
        return openType;
    }

    public String getEaId() {
        return eaId;
    }

    public String getOsType() {
        return osType;
    }

    public int getEaType() {
        return eaType;
    }
}
