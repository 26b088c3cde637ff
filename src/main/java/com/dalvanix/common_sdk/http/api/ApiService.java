/*
 * Holds the two base hosts and the relative endpoint paths as interface constants, each path
 * starting with a slash.
 */
package com.dalvanix.common_sdk.http.api;

public interface ApiService {

    String baseUrl = "https://api.example:8081/";
    String download = "https://www.wanandroid.com/";

    /**
     * INDEX is the shared prefix of every device endpoint below, though not of GET_PHONE or
     * DOWNLOAD_URL.
     */
    String INDEX = "/api/rest/device";
    /**
     * 设备注册
     */
    String DEVICES_REGISTER_API = "/api/rest/device/register";

    /**
     * 获取验证码
     */
    String GET_CODE_API = "/api/rest/device/code";
    /**
     * 设备登陆
     */
    String LOGIN_API = "/api/rest/device/login";

    /**
     * 获取上次登陆账号
     */
    String GET_PHONE =  "/api/rest/session";

    /**
     * 设备订阅
     */
    String SUBSCRIBE_API = "/api/rest/device/sub";

    /**
     * 设备签到
     */
    String SIGN_API = "/api/rest/device/signin";

    /**
     * 获取签到记录
     */
    String GET_RECORD = "/api/rest/device/signin/record";

    /**
     * 心跳保持
     */
    String HEART_BEAT_API = "/api/rest/device/heartbeat";

    /**
     * apk 下载
     */
    String DOWNLOAD_URL = "/miaolive/Miaolive.apk";

    String DOWNLOAD_CALLBACK = "/api/rest/device/download/callback";


}
