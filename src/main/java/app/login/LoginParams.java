/*
 * Carries the settings a login flow reads: game credentials, channel ids, screen orientation,
 * debug and logging switches, phone-only options and a device id. The constructor fixes all of
 * these once, asking AccountUtil for the device id from the given Context. The token and the seven
 * hidden-login flags stay mutable through setters. Each hidden flag starts true and changes only
 * through its setter, and nothing checks the values passed in.
 */
package app.login;

import app.account.core.AccountUtil;

import android.content.Context;

/**
 * 登录所需参数。
 */
public class LoginParams {

    /**
     * 游戏 appkey
     */
    private final String appKey;
    /**
     * 游戏秘钥
     */
    private final String appSecret;
    /**
     * 统计渠道号
     */
    private final String cmbiId;
    /**
     * 渠道号
     */
    private final String channelId;
    /**
     * 是否横屏
     */
    private final boolean landscape;
    /**
     * 调试模式（1 为测试地址）
     */
    private final int debugMode;
    /**
     * 是否输出日志
     */
    private final boolean showLog;
    /**
     * 设备标识
     */
    private final String deviceId;

    /**
     * 只用手机号登录
     */
    private final boolean onlyPhone;

    /**
     * 手机号认证
     */
    private final boolean phoneAuth;

    /**
     * 显示帐号类型
     */
    private final boolean accTypeShow;

    /**
     * Stays null until setToken is called, because the constructor never fills it.
     */
    private String token;

    /**
     * 隐藏 CY 帐号登录
     */
    private boolean hiddenCyAccount = true;

    /**
     * 隐藏 DJ 帐号登录
     */
    private boolean hiddenDjAccount = true;

    /**
     * 隐藏 QQ 登录
     */
    private boolean hiddenQqAccount = true;

    /**
     * 隐藏微信登录
     */
    private boolean hiddenWxAccount = true;

    /**
     * 隐藏 TY 帐号登录
     */
    private boolean hiddenTyAccount = true;

    /**
     * 隐藏 EY 帐号登录
     */
    private boolean hiddenEyAccount = true;

    /**
     * 隐藏 JG 帐号登录
     */
    private boolean hiddenJgAccount = true;

    /**
     * The context is used only to look up the device id and is not kept in a field.
     */
    public LoginParams(Context context,
                       String appKey, String appSecret, String cmbiId, String channelId,
                       boolean landscape, int debugMode, boolean showLog,
                       boolean onlyPhone,  boolean phoneAuth, boolean accTypeShow
    ) {
        // Strings are stored exactly as passed, null included, with no trimming or validation.
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.cmbiId = cmbiId;
        this.channelId = channelId;
        this.landscape = landscape;
        this.debugMode = debugMode;
        this.showLog = showLog;
        // The device id is read once here, so getDeviceId returns this same value for the whole
        // life of the object.
        this.deviceId = AccountUtil.getDeviceId(context);
        this.onlyPhone = onlyPhone;
        this.phoneAuth = phoneAuth;
        this.accTypeShow = accTypeShow;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getCmbiId() {
        return cmbiId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returned unchanged; no range is enforced, so any int a caller passed comes back as is.
     */
    public int getDebugMode() {
        return debugMode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

    public boolean isHiddenCyAccount() {
        return hiddenCyAccount;
    }

    public boolean isHiddenDjAccount() {
        return hiddenDjAccount;
    }

    public boolean isHiddenEyAccount() {
        return hiddenEyAccount;
    }
    public boolean isHiddenJgAccount() {
        return hiddenJgAccount;
    }

    public boolean isHiddenQqAccount() {
        return hiddenQqAccount;
    }

    public boolean isHiddenTyAccount() {
        return hiddenTyAccount;
    }

    public boolean isHiddenWxAccount() {
        return hiddenWxAccount;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isOnlyPhone() {
        return onlyPhone;
    }

    public boolean isPhoneAuth() {
        return phoneAuth;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public boolean isAccTypeShow() {
        return accTypeShow;
    }

    /**
     * This setter and the hidden-flag setters below are the only ways this object changes after
     * construction. None of them is synchronised.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Passing false makes isHiddenCyAccount report false. The other hidden setters follow the same
     * pattern, each for its own flag.
     */
    public void setHiddenCyAccount(boolean hiddenCyAccount) {
        this.hiddenCyAccount = hiddenCyAccount;
    }

    public void setHiddenDjAccount(boolean hiddenDjAccount) {
        this.hiddenDjAccount = hiddenDjAccount;
    }

    public void setHiddenEyAccount(boolean hiddenEyAccount){
        this.hiddenEyAccount =hiddenEyAccount;
    }

    public void setHiddenJgAccount(boolean hiddenJgAccount){
        this.hiddenJgAccount =hiddenJgAccount;
    }


    public void setHiddenQqAccount(boolean hiddenQqAccount) {
        this.hiddenQqAccount = hiddenQqAccount;
    }

    public void setHiddenTyAccount(boolean hiddenTyAccount) {
        this.hiddenTyAccount = hiddenTyAccount;
    }

    public void setHiddenWxAccount(boolean hiddenWxAccount) {
        this.hiddenWxAccount = hiddenWxAccount;
    }

}
