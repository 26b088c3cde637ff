/*
 * Drives one-tap phone-number login through the gateway auth SDK's PhoneNumberAuthHelper, using
 * one shared channel instance whose helper is created lazily. init stores the ChannelAuthInfo and
 * initializes the helper. The other entry points initialize it on demand, so init must run first,
 * because initialization reads the stored app ID. buildAuthUIConfig turns an AuthUiConfig into the
 * SDK's AuthUIConfig and treats zero numbers and empty strings as "not set". loginInProgress is
 * raised when a request starts and is reported by isBusy; in this class only prepare and init
 * lower it.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.drarano.allnetlogin.sdk.AbstractViewDelegate;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.util.LogUtil;

/**
 * 阿里云应用认证
 */
public class AliChannel implements AuthChannel {


    /**
     * Created once by initHelper and reused after that. It is package-private, so classes in this
     * package, including the listeners that are handed this channel, can reach it.
     */
    PhoneNumberAuthHelper authHelper;
    /**
     * Holds the last credentials passed to init. initHelper calls getAppId on it, so it must be
     * set before any initialization happens.
     */
    private ChannelAuthInfo authInfo;
    /**
     * Becomes true once initHelper has run. init clears it when the credentials change, so the new
     * app ID gets applied.
     */
    private boolean sdkInitialized = false;
    /**
     * Raised at the start of each login request and by init, and read through isBusy. It is
     * package-private like authHelper.
     */
    boolean loginInProgress = false;

    /**
     * Private, so the only instance is the one held by InstanceHolder.
     */
    private AliChannel() {
    }

    /**
     * Holder idiom: the JVM creates the instance when this class is first loaded, on the first
     * getInstance call, and class initialization runs only once even across threads.
     */
    private static class InstanceHolder {
        static AliChannel instance = new AliChannel();
    }

    /**
     * Package-private, so only code in this package can obtain the channel.
     */
    static AliChannel getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The helper is built only on the first call, with an AliInitListener bound to this channel.
     * Later calls keep the same helper but still reapply the logging switch and the app ID from
     * authInfo.
     */
    private void initHelper(Context context) {
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(context,
                    new AliInitListener(this));
        }
        authHelper.setLoggerEnable(LogUtil.isLogEnabled());
        authHelper.setAuthSDKInfo(authInfo.getAppId());
        sdkInitialized = true;
    }

    /**
     * Makes sure the helper exists, closes any open login page, then marks the channel idle so
     * isBusy returns false.
     */
    @Override
    public void prepare(Context context) {
        if (!sdkInitialized) {
            initHelper(context);
        }
        authHelper.quitLoginPage();

        loginInProgress = false;
    }

    /**
     * Marks the channel busy before anything else, then starts the accelerated login page. The
     * outcome goes to an AliPreLoginListener that holds this channel, the caller's callback and
     * the context.
     */
    @Override
    public void requestLoginToken(Context context, DraranoCallback draranoCallback) {
        loginInProgress = true;
        if (!sdkInitialized) {
            initHelper(context);
        }
        // 预取号请求
        authHelper.accelerateLoginPage(5000, new AliPreLoginListener(AliChannel.this, draranoCallback, context));
    }

    /**
     * Installs the SDK UI config built from authUiConfig. A custom XML layout is registered only
     * when getLayoutResID is positive, and its view delegate is wrapped together with this
     * channel.
     */
    @Override
    public void setUiConfig(final Context context, final AuthUiConfig authUiConfig) {
        if (!sdkInitialized) {
            initHelper(context);
        }
        if (authHelper != null) {
            AuthUIConfig authUIConfig = buildAuthUIConfig(context, authUiConfig);
            authHelper.setAuthUIConfig(authUIConfig);
            AbstractViewDelegate viewDelegate = authUiConfig.getAbstractViewDelegate();
            int layoutResID = authUiConfig.getLayoutResID();
            if (layoutResID > 0) {
                authHelper.addAuthRegisterXmlConfig(
                        new AuthRegisterXmlConfig.Builder()
                                .setLayout(layoutResID, new ViewDelegateWrapper(AliChannel.this, viewDelegate))
                                .build()
                );
            }
        }
    }

    /**
     * 初始化sdk。业务的appId变了，sdk重新初始化
     */
    @Override
    public void init(Context context, ChannelAuthInfo authInfo) {
        // The busy flag is held while init runs; each path below lowers it again unless initHelper
        // throws.
        loginInProgress = true;
        // Same credentials and already initialized: only the stored ChannelAuthInfo reference is
        // swapped, and the SDK is not initialized again.
        if (this.authInfo != null && this.authInfo.isSameAuth(authInfo) && sdkInitialized) {
            this.authInfo = authInfo;
            loginInProgress = false;
            return;
        } else if (this.authInfo == null || !this.authInfo.isSameAuth(authInfo)) {
            // The credentials are new or different, so the flag is cleared to force initHelper to
            // run with the new app ID.
            sdkInitialized = false;
        }
        // Two cases reach this block: a credential change, and the same credentials arriving
        // before any initialization. For example, a first call finds authInfo null and gets here
        // through the cleared flag.
        if (!sdkInitialized) {
            this.authInfo = authInfo;
            initHelper(context);
            loginInProgress = false;
        }
    }

    /**
     * Logging is switched only when the helper already exists. Otherwise isDebug is dropped, and
     * initHelper later applies LogUtil.isLogEnabled() instead.
     */
    @Override
    public void setDebugMode(Context context, boolean isDebug) {
        if (authHelper != null) {
            authHelper.setLoggerEnable(isDebug);
        }
    }

    /**
     * Only set values (non-zero numbers, non-empty strings) override SDK defaults. A popup dialog
     * is used when both window dimensions are positive. Switch account, slogan, logo and nav bar
     * are always hidden.
     */
    public AuthUIConfig buildAuthUIConfig(final Context context, final AuthUiConfig authUiConfig) {
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder();
        int statusBarColor = authUiConfig.getStatusBarColor();
        int windowWidth = authUiConfig.getWindowWidth();
        int windowHeight = authUiConfig.getWindowHeight();
        // Both dimensions must be positive. For example, 300 x 0 stays full-screen and also skips
        // the centering defaults below.
        boolean dialogMode = windowWidth > 0 && windowHeight > 0;
        // 0 means "no color", so fully transparent black cannot be chosen.
        if (statusBarColor != 0) {//设置状态栏颜色
            builder.setStatusBarColor(authUiConfig.getStatusBarColor());
        }
        builder.setLightColor(authUiConfig.isLightColor());//状态栏字体变黑,默认白色

        int numberColor = authUiConfig.getNumberColor();//闪验电话号码字体颜色
        int numberSize = authUiConfig.getNumberSize();//闪验电话号码字体大小
        int numFieldOffsetY = authUiConfig.getNumFieldOffsetY();//闪验电话号码距离顶部位置偏移
        int numFieldOffsetY_B = authUiConfig.getNumFieldOffsetY_B();//闪验电话号码距离底部位置偏移

        if (numberColor != 0) {
            builder.setNumberColor(numberColor);
        }
        if (numberSize != 0) {
            builder.setNumberSize(numberSize);
        }
        // A custom offset overrides the dialog default. With 120 the SDK gets 70; with 30 it gets
        // 30, so 30 and 80 both place the row at 30.
        if (numFieldOffsetY != 0) {
            if (numFieldOffsetY >= 50) {//号码栏距离顶部偏移不小于50时先减去50
                builder.setNumFieldOffsetY(numFieldOffsetY - 50);
            } else {
                builder.setNumFieldOffsetY(numFieldOffsetY);
            }
        } else if (dialogMode) {//弹窗模式下通过设置偏移让号码栏居中
            // With no custom offset, the number row goes to windowHeight / 2 - 100. For example, a
            // height of 600 gives 200.
            int defaultTopHeight = 50;
            builder.setNumFieldOffsetY(windowHeight / 2 - defaultTopHeight - 50);
        }
        if (numFieldOffsetY_B != 0) {
            builder.setNumFieldOffsetY_B(numFieldOffsetY_B);
        }

        String logBtnText = authUiConfig.getLogBtnText();
        int logBtnTextColor = authUiConfig.getLogBtnTextColor();
        int logBtnTextSize = authUiConfig.getLogBtnTextSize();
        String logBtnBackgroundPath = authUiConfig.getLogBtnBackgroundPath();
        int logBtnMarginLeft = authUiConfig.getLogBtnMarginLeft();
        int logBtnOffsetY = authUiConfig.getLogBtnOffsetY();
        int logBtnOffsetY_B = authUiConfig.getLogBtnOffsetY_B();
        int logBtnWidth = authUiConfig.getLogBtnWidth();
        int logBtnHeight = authUiConfig.getLogBtnHeight();

        if (!TextUtils.isEmpty(logBtnText)) {//登录按钮文本
            builder.setLogBtnText(logBtnText);
        }
        if (logBtnTextColor != 0) {//登录按钮文本颜色
            builder.setLogBtnTextColor(logBtnTextColor);
        }
        if (logBtnTextSize != 0) {//登录按钮文本字体大小
            builder.setLogBtnTextSize(logBtnTextSize);
        }
        if (!TextUtils.isEmpty(logBtnBackgroundPath)) {//登录按钮背景
            builder.setLogBtnBackgroundPath(logBtnBackgroundPath);
        }
        if (logBtnMarginLeft != 0) {//登录按钮左右距离侧边距离
            builder.setLogBtnMarginLeftAndRight(logBtnMarginLeft);
        }
        // Same rule as the number row: 200 becomes 150, while 40 stays 40.
        if (logBtnOffsetY != 0) {
            if (logBtnOffsetY >= 50) {//登录按钮距离顶部偏移不小于50时先减去50
                builder.setLogBtnOffsetY(logBtnOffsetY - 50);
            } else {
                builder.setLogBtnOffsetY(logBtnOffsetY);
            }
        } else if (dialogMode) {//弹窗模式下通过设置偏移让登录按钮居中
            int defaultTopHeight = 50;
            // A height of 600 gives 250, which is 50 below the number row default.
            builder.setLogBtnOffsetY(windowHeight / 2 - defaultTopHeight);
        }
        if (logBtnOffsetY_B != 0) {
            builder.setLogBtnOffsetY_B(logBtnOffsetY_B);
        }
        if (logBtnWidth != 0) {
            builder.setLogBtnWidth(logBtnWidth);
        }
        if (logBtnHeight != 0) {
            builder.setLogBtnHeight(logBtnHeight);
        }

        //协议可编辑设置
        int privacyMarginLeft = authUiConfig.getPrivacyMarginLeft();//协议距离左侧距离
        int privacyOffsetY = authUiConfig.getPrivacyOffsetY();//协议距离顶部位置偏移
        int privacyOffsetY_B = authUiConfig.getPrivacyOffsetY_B();//协议距离底部位置偏移
        int privacyTextSize = authUiConfig.getPrivacyTextSize();//协议字体大小
        int clauseBaseColor = authUiConfig.getClauseBaseColor();//协议前文字描述颜色
        int clauseColor = authUiConfig.getClauseColor();//协议链接文字颜色
        String clauseName = authUiConfig.getClauseName();//协议1
        String clauseName2 = authUiConfig.getClauseName2();//协议2
        boolean isPrivacyTextGravityCenter = authUiConfig.isPrivacyTextGravityCenter();//设置隐私条款是否居中显示
        String checkedImgPath = authUiConfig.getCheckedImgPath();//设置Checkbox选中图片
        String uncheckedImgPath = authUiConfig.getUncheckedImgPath();//设置Checkbox未选中图片
        int checkBoxImgWidth = authUiConfig.getCheckBoxImgWidth();//设置隐私复选框大小
        int checkBoxImgHeight = authUiConfig.getCheckBoxImgHeight();

        String privacyBefore = authUiConfig.getPrivacyBefore();//隐私条款文字前描述
        // A null or empty prefix falls back to the default text, so passing "" cannot remove it.
        builder.setPrivacyBefore(TextUtils.isEmpty(privacyBefore) ? "我已阅读并同意" : authUiConfig.getPrivacyBefore());

        String privacyEnd = authUiConfig.getPrivacyEnd();//隐私条款文字尾描述
        if (!TextUtils.isEmpty(privacyEnd)) {
            builder.setPrivacyEnd(privacyEnd);
        }
        // Each clause is added only when its name is non-empty; its URL is passed as stored.
        if (!TextUtils.isEmpty(clauseName)) {//协议1
            builder.setAppPrivacyOne(clauseName, authUiConfig.getClauseUrl());
        }
        if (!TextUtils.isEmpty(clauseName2)) {//协议2
            builder.setAppPrivacyTwo(clauseName2, authUiConfig.getClauseUrl2());
        }
        if (privacyMarginLeft != 0) {//协议距离左侧距离
            builder.setPrivacyMargin(privacyMarginLeft);
        }
        // The privacy block gets no dialog-mode default; only the minus-50 rule applies.
        if (privacyOffsetY != 0) {
            if (privacyOffsetY >= 50) {//隐私条款距离顶部偏移不小于50时先减去50
                builder.setPrivacyOffsetY(privacyOffsetY - 50);
            } else {
                builder.setPrivacyOffsetY(privacyOffsetY);
            }
        }
        if (privacyOffsetY_B != 0) {
            builder.setPrivacyOffsetY_B(privacyOffsetY_B);
        }

        // The colors are applied only as a pair. If either is 0, both stay at SDK defaults.
        if (clauseBaseColor != 0 && clauseColor != 0) {//协议前文字描述颜色,协议链接文字颜色
            builder.setAppPrivacyColor(authUiConfig.getClauseBaseColor(), authUiConfig.getClauseColor());
        }
        if (privacyTextSize != 0) {
            builder.setPrivacyTextSize(privacyTextSize);
        }
        builder.setProtocolGravity(isPrivacyTextGravityCenter ? Gravity.CENTER : Gravity.LEFT);
        builder.setPrivacyState(authUiConfig.isPrivacyState());//隐私条款勾选状态
        // These are null checks, not empty checks, so an empty path is still passed to the SDK.
        if (checkedImgPath != null) {
            builder.setCheckedImgPath(checkedImgPath);
        }
        if (uncheckedImgPath != null) {
            builder.setUncheckedImgPath(uncheckedImgPath);
        }
        // The built-in images are used only when neither path is given. Setting just one path
        // leaves the other at the SDK default.
        if (checkedImgPath == null && uncheckedImgPath == null) {//如果用户没有设置勾选图片，就用默认的
            builder.setCheckedImgPath("mn_auth_defalut_choice_");
            builder.setUncheckedImgPath("mn_auth_defalut_choice");
        }
        if (checkBoxImgWidth > 0) {
            builder.setCheckBoxWidth(checkBoxImgWidth);
        }
        if (checkBoxImgHeight > 0) {
            builder.setCheckBoxHeight(checkBoxImgHeight);
        }
        String authPageActIn = authUiConfig.getAuthPageActIn();
        String activityOut = authUiConfig.getActivityOut();
        String authPageActOut = authUiConfig.getAuthPageActOut();
        String activityIn = authUiConfig.getActivityIn();
        // Each animation pair needs both names; one name alone is ignored.
        if (!TextUtils.isEmpty(authPageActIn) && !TextUtils.isEmpty(activityOut)) {//设置弹窗动画
            builder.setAuthPageActIn(authPageActIn, activityOut);
        }
        if (!TextUtils.isEmpty(authPageActOut) && !TextUtils.isEmpty(activityIn)) {//设置关闭弹窗动画
            builder.setAuthPageActOut(authPageActOut, activityIn);
        }

        //以下控件默认隐藏
        builder.setSwitchAccHidden(true);
        builder.setSloganHidden(true);//隐藏标语
        builder.setLogoHidden(true);//隐藏logo

        builder.setNavHidden(true);//隐藏导航栏
        builder.setVendorPrivacyPrefix("《");//运营商协议名前缀
        builder.setVendorPrivacySuffix("》");//运营商协议名后缀

        // Window offsets and the bottom flag take effect only in dialog mode.
        if (dialogMode) {//弹窗模式,设置弹窗宽高
            builder.setDialogWidth(windowWidth)
                    .setDialogHeight(windowHeight)
                    .setDialogOffsetX(authUiConfig.getWindowX())
                    .setDialogOffsetY(authUiConfig.getWindowY())
                    .setDialogBottom(authUiConfig.isWindowBottom());
        }

        return builder.create();
    }


    /**
     * Marks the channel busy, installs an AliTokenListener for this caller, then calls
     * getLoginToken with the context.
     */
    @Override
    public void getCheckCode(Context context, DraranoCallback draranoCallback) {
        loginInProgress = true;
        if (!sdkInitialized) {
            initHelper(context);
        }
        authHelper.setAuthListener(new AliTokenListener(AliChannel.this, context, draranoCallback));
        authHelper.getLoginToken(context, 5000);
    }

    /**
     * Stays true from the start of a request until something lowers loginInProgress.
     */
    @Override
    public boolean isBusy() {
        return loginInProgress;
    }

    /**
     * Empty: the helper, the credentials and the flags are left as they are.
     */
    @Override
    public void release() {

    }

    /**
     * 获取本机号码校验token
     */
    @Override
    public void loginAuth(Context context, DraranoCallback draranoCallback) {
        // Same steps as getCheckCode, but installs an AliCheckCodeListener and calls
        // getVerifyToken, which takes no context.
        loginInProgress = true;
        if (!sdkInitialized) {
            initHelper(context);
        }


        authHelper.setAuthListener(new AliCheckCodeListener(AliChannel.this, context, draranoCallback));
        authHelper.getVerifyToken(5000);
    }
}
