/*
 * Home page data: activity dates, rule and instruction page URLs, redeem and end flags, the wait
 * before downloading, and the download link. It has no setters, so only reflective parsing fills
 * its fields.
 */
package com.dalvanix.raccoon_app.bean;

/**
 * 首页数据：活动日期、规则和说明页面、是否可兑换、预约下载信息
 */
public class AppIndexBean {

    /** 下载（写入日历）时间 yyyy-MM-dd HH:mm:ss */
    private String downLoadTime;
    /** 公测时间 yyyy-MM-dd HH:mm:ss */
    private String obTime;
    /** 送十连抽的日期 yyyy-MM-dd HH:mm:ss */
    private String signInDate;
    /**
     * Page URLs for the activity rules and the download instructions.
     */
    private String activityRulesUrl;
    private String downloadInstructionUrl;
    /** 是否已可兑换奖品码 */
    private boolean canCovert;
    /** 活动是否已结束 */
    private boolean activityEnd;
    /** 距可下载还需等待的时间 */
    private long waitSeconds;
    /**
     * Download link and md5 string for the game package.
     */
    private String downloadUrl;
    private String md5;

    public String getDownLoadTime() {
        return downLoadTime;
    }

    public String getObTime() {
        return obTime;
    }

    public String getSignInDate() {
        return signInDate;
    }

    public String getActivityRulesUrl() {
        return activityRulesUrl;
    }

    public String getDownloadInstructionUrl() {
        return downloadInstructionUrl;
    }

    public boolean isCanCovert() {
        return canCovert;
    }

    public boolean getActivityEnd() {
        return activityEnd;
    }

    public long getWaitSeconds() {
        return waitSeconds;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }
}
