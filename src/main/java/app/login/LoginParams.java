package app.login;

import app.account.core.AccountUtil;

import android.content.Context;

/**
 * 登录所需参数。
 */
public class LoginParams {

    /**
     * 游戏标识
     */
    private final String appId;
    /**
     * 游戏秘钥
     */
    private final String appKey;
    /**
     * 渠道号
     */
    private final String channel;
    /**
     * SDK版本
     */
    private final String sdkVersion;
    /**
     * 是否横屏
     */
    private final boolean landscape;
    /**
     * 屏幕方向
     */
    private final int orientation;
    /**
     * 是否全屏
     */
    private final boolean fullScreen;
    /**
     * 设备标识
     */
    private final String deviceId;

    /**
     * 是否海外版
     */
    private final boolean overseas;

    /**
     * 是否调试
     */
    private final boolean debug;

    /**
     * 静默登录开关
     */
    private final boolean silent;

    private String token;

    /**
     * 是否自动登录
     */
    private boolean autoLogin = true;

    /**
     * 是否弹出登录对话框
     */
    private boolean showDialog = true;

    /**
     * 是否游客登录
     */
    private boolean allowGuest = true;

    /**
     * 是否开启声音
     */
    private boolean enableSound = true;

    /**
     * 是否需要验证码
     */
    private boolean needVerify = true;

    /**
     * 记住密码
     */
    private boolean rememberPassword = true;

    /**
     * 同意协议
     */
    private boolean agreeProtocol = true;

    public LoginParams(Context context,
                       String appId, String appKey, String channel, String sdkVersion,
                       boolean landscape, int orientation, boolean fullScreen,
                       boolean overseas,  boolean debug, boolean silent
    ) {
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
        this.sdkVersion = sdkVersion;
        this.landscape = landscape;
        this.orientation = orientation;
        this.fullScreen = fullScreen;
        this.deviceId = AccountUtil.getDeviceId(context);
        this.overseas = overseas;
        this.debug = debug;
        this.silent = silent;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }
    public boolean isAgreeProtocol() {
        return agreeProtocol;
    }

    public boolean isAllowGuest() {
        return allowGuest;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public boolean isEnableSound() {
        return enableSound;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isOverseas() {
        return overseas;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isSilent() {
        return silent;
    }

    // 界面用的名字（ConfigLoader 的键给出对应关系）
    public int getDebugMode() { return getOrientation(); }
    public boolean isHiddenCyAccount() { return isAutoLogin(); }
    public boolean isHiddenDjAccount() { return isShowDialog(); }
    public boolean isHiddenQqAccount() { return isAllowGuest(); }
    public boolean isHiddenWxAccount() { return isEnableSound(); }
    public boolean isHiddenTyAccount() { return isNeedVerify(); }
    public boolean isHiddenEyAccount() { return isRememberPassword(); }
    public boolean isHiddenJgAccount() { return isAgreeProtocol(); }
    public boolean isOnlyPhone() { return isOverseas(); }
    public boolean isPhoneAuth() { return isDebug(); }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setRememberPassword(boolean rememberPassword){
        this.rememberPassword =rememberPassword;
    }

    public void setAgreeProtocol(boolean agreeProtocol){
        this.agreeProtocol =agreeProtocol;
    }


    public void setAllowGuest(boolean allowGuest) {
        this.allowGuest = allowGuest;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public void setEnableSound(boolean enableSound) {
        this.enableSound = enableSound;
    }

}
