/*
 * Drives one-tap login through AnlSDK and AuthnHelper as a process-wide singleton. Each entry
 * point compares the cached operator with the current one and reruns init when the operator
 * changed or init has not yet succeeded. The private init starts both SDK inits and blocks for up
 * to 800 ms while SdkInitCallback gathers the two results. Requests then go to AnlSDK with
 * callback objects that write back into this instance's package fields (phoneNumber, busy,
 * initialized, cachedOperator). init(Context, ChannelAuthInfo) must come first, because the
 * private init reads the app id and key from the config it stores. buildThemeConfig turns an
 * AuthUiConfig into the auth page theme.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.allnetlogin.client.AnlSDK;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.AbstractViewDelegate;
import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.DraranoLoginCallback;
import com.drarano.allnetlogin.sdk.activity.LoginAuthActivity;
import com.drarano.allnetlogin.sdk.util.CommonUtil;
import com.drarano.allnetlogin.sdk.util.DisplayUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class AllNetAuthClient implements AuthChannel {
    /**
     * Uses the runtime class name, so a subclass logs under its own name; the callback classes log
     * with this tag too.
     */
    protected String tag = getClass().getSimpleName();

    // 缓存 运营商信息，在 setUiConfig(), requestLoginToken(),getCheckCode() 等方法中，
    // 如果检测到运营商发生变化，就会初始化的标志置为 false ，重新初始化。
    int cachedOperator;
    /**
     * Written by SdkInitCallback once both SDK inits report, true only if both succeeded; entry
     * points clear it when the operator or the auth config changes.
     */
    boolean initialized = false;

    /**
     * Created only in the private init, so prepare(), release() and setUiConfig() depend on init
     * having run at least once.
     */
    private AuthnHelper authHelper;
    /**
     * Holds the app id and key read by the private init; it is set only by init(Context,
     * ChannelAuthInfo).
     */
    private ChannelAuthInfo initConfig;

    /**
     * Set true when a request starts and cleared by the callbacks, prepare() or init(); isBusy()
     * returns this value as it stands.
     */
    boolean busy = false;

    // 记录读秒授权时的手机号
    String phoneNumber;
    /**
     * The last callback passed to getCheckCode; notifyPageBack and the operator-mismatch reply in
     * getLoginTokenForOperator use it.
     */
    DraranoCallback callback;

    /**
     * Protected, so outside the package only subclasses can construct it; callers go through
     * getInstance().
     */
    protected AllNetAuthClient(){

    }
    /**
     * The instance is created when InstanceHolder is first loaded, which is on the first call.
     */
    public static AllNetAuthClient getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void prepare(Context context) {

        // 如果切换运营商，需要重新初始化
        if (cachedOperator != AnlSDK.curOperator(context))
            initialized = false;

        if (!initialized)
            initIfNeeded(context);

        // authHelper is assigned only inside init(), so this needs at least one init(Context,
        // ChannelAuthInfo) call with initConfig set beforehand.
        authHelper.quitAuthActivity();
        // Closes both the SDK auth page and this package's LoginAuthActivity before busy is
        // cleared, so the next request starts with no page open.
        LoginAuthActivity.finishCurrent();

        busy = false;
    }

    @Override
    public void setDebugMode(Context context, boolean debug){
        // Toggles SDK debug output; the context argument is not used.
        AnlSDK.openDebug(debug, false);
    }

    /**
     * Lets other classes set the flag directly, outside the request and callback flow.
     */
    public void setBusy(boolean busy){
        this.busy = busy;
    }

    /**
     * 初始化
     */
    private void initIfNeeded(Context context){
        // Passes resetBusy false, so an implicit re-init leaves busy as the calling request set
        // it.
        init(context, false);
    }

    /**
     * synchronized so that concurrent entry points run one init at a time. The initialized check
     * lets a waiting caller return at once if the previous init succeeded.
     */
    private synchronized void init(final Context context, final boolean resetBusy){
        if (initialized) {
            LogUtil.i(tag, "已经初始化成功 不再进行初始化");
            return;
        }
        AnlSDK.openDebug(LogUtil.isLogEnabled(), false);
        authHelper = AuthnHelper.getInstance(context);

        // A single-element array shared between SdkInitCallback, which writes it, and
        // InitWaitTask, which reads it, to signal that both results arrived.
        final boolean[] done = {false};
        final SdkInitCallback callback = new SdkInitCallback(this, context, resetBusy, done);
        // A short SDK timeout applies during init; it is raised to 5000 afterwards, whether or not
        // init finished.
        AnlSDK.setTimeout(700);
        // Both calls share one callback instance, which counts to two before it reports.
        AnlSDK.initLogin(context, initConfig.getAppId(), initConfig.getAppKey(), callback);
        AnlSDK.initVerify(context, initConfig.getAppId(), initConfig.getAppKey(), callback);
        // 等待两个初始化回调完成，最多等待 800 毫秒
        FutureTask<Integer> ft = new FutureTask<>(new InitWaitTask(this, done));
        new Thread(ft).start();
        try {
            // Blocks the calling thread for at most 800 ms. On timeout or interruption the wait
            // task is cancelled and init returns, and initialized stays false until the callbacks
            // arrive later.
            ft.get(800, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogUtil.e(tag, "init task get exception: " + e.getMessage());
            ft.cancel(true);
        }
        AnlSDK.setTimeout(5000);
    }

    /**
     * 拉取授权页
     */
    final void openAuthActivity(final Context context, final DraranoCallback callback){
        final int operatorType = AuthManager.getOperatorType(context);
        String protocolName = null;
        String protocolUrl = null;

        // 以下隐私内容是为了在授权页面上展示隐私条款详情
        if (operatorType == AuthManager.OP_CTCC){
            protocolName = "《中国电信天翼账号服务条款》";
            protocolUrl = "https://e.189.cn/sdk/agreement/detail.do";
        }else if(operatorType == AuthManager.OP_CUCC){
            protocolName = "《中国联通认证服务协议》";
            protocolUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";

        }

        // Passes the cached phoneNumber and this client's channel code to the page; the callback
        // parameter is not used here.
        LoginAuthActivity.start(context, operatorType, phoneNumber, protocolName, protocolUrl, getChannelCode());
    }

    @Override
    public void getCheckCode(final Context context, final DraranoCallback callback) {
        // Set before init so isBusy() reports the request at once.
        busy = true;

        if (cachedOperator != AnlSDK.curOperator(context)) {
            initialized = false;
            // The cached number belongs to the previous operator, so it is dropped and looked up
            // again below.
            phoneNumber = null;
        }
        if (!initialized){
            initIfNeeded(context);
        }

        // Stored for notifyPageBack and for getLoginTokenForOperator.
        this.callback = callback;
        final LoginTokenCallback loginTokenCallback = new LoginTokenCallback(this, context, callback);

        int operatorType = AuthManager.getOperatorType(context);
        // Example: OP_CMCC fetches the token directly. Any other operator opens the page when a
        // number is cached. Otherwise a number lookup runs first, and if it fails
        // LoginTokenCallback reports the failure.
        if (operatorType == AuthManager.OP_CMCC) {
            // 移动直接返回 token
            AnlSDK.getLoginToken(context, loginTokenCallback);
        }else{
            // A cached number from an earlier call skips the lookup; the number is cleared above
            // when the operator changes.
            if (TextUtils.isEmpty(phoneNumber)) {
                // 先获取号码，成功后再拉起授权页
                AccessCodeFallbackCallback fallbackCallback = new AccessCodeFallbackCallback(this, context, callback, loginTokenCallback);
                AnlSDK.getLoginAccessCode(context, fallbackCallback);
            }else {
                openAuthActivity(context, callback);
            }
        }

    }

    @Override
    public void requestLoginToken(final Context context, final DraranoCallback callback) {

        busy = true;
        if (cachedOperator != AnlSDK.curOperator(context))
            initialized = false;
        if (!initialized){
            initIfNeeded(context);
        }
        // Results go to AccessCodeCallback. It reports to the caller, caches the number for
        // operators other than OP_CMCC and clears busy.
        AnlSDK.getLoginAccessCode(context, new AccessCodeCallback(this, context, callback));
    }

    public void getLoginTokenForOperator(final Context context, int code){
        busy = true;
        if (cachedOperator != AnlSDK.curOperator(context))
            initialized = false;
        if (!initialized){
            initIfNeeded(context);
        }
        final OperatorLoginTokenCallback loginTokenCallback = new OperatorLoginTokenCallback(this, context);

        // Example: if code no longer matches the current operator type, no token request is made
        // and the callback stored by getCheckCode receives a failure with the switched-card
        // detail.
        if (AuthManager.getOperatorType(context) == code)
            AnlSDK.getLoginToken(context, loginTokenCallback);
        else {
            String result = CommonUtil.buildResultJson(false, context.getString(R.string.get_login_token_fail), "用户已切换上网卡");
            callback.onResult(false, result);
        }

    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public void release() {
         // Needs authHelper, which exists only after init has run.
         authHelper.delScrip();
    }

    @Override
    public void loginAuth(final Context context, final DraranoCallback callback) {
        busy = true;
        //如果切换运营商，重新初始化并且获取授权码
        if (cachedOperator != AnlSDK.curOperator(context))
            initialized = false;
        if (!initialized)
            initIfNeeded(context);

        // Unlike getCheckCode, this calls AnlSDK.getCheckCode directly and hands the result to
        // CheckCodeCallback.
        AnlSDK.getCheckCode(context, new CheckCodeCallback(this, context, callback));
    }

    @Override
    public void setUiConfig(Context context, AuthUiConfig uiConfig) {
        if (cachedOperator != AnlSDK.curOperator(context))
            initialized = false;
        if (!initialized){
            initIfNeeded(context);
        }

        // Built after the possible re-init, because the theme is applied to authHelper and init
        // creates it.
        AuthThemeConfig config = buildThemeConfig(context, uiConfig);
        authHelper.setAuthThemeConfig(config);
    }

    @Override
    public void init(Context context, final ChannelAuthInfo authInfo) {
        // busy stays true until SdkInitCallback clears it, because this path passes resetBusy
        // true.
        busy = true;
        // Same config and already initialized: only the reference is replaced, and no SDK call is
        // made.
        if (initConfig != null && initConfig.isSameAuth(authInfo) && initialized){
            this.initConfig = authInfo;
            busy = false;
        } else {
            // A new or different config forces a re-init; the same config that has not yet
            // initialized is retried as well.
            if (initConfig == null || !initConfig.isSameAuth(authInfo))
                initialized = false;
            if (!initialized) {
                this.initConfig = authInfo;
                init(context, true);
            }
        }
    }

    public AuthThemeConfig buildThemeConfig(Context context, AuthUiConfig uiConfig){
        AuthThemeConfig.Builder themeConfigBuilder = new AuthThemeConfig.Builder();

        // A null uiConfig yields the default theme only, with no other settings.
        if (uiConfig == null) {
            themeConfigBuilder.setThemeId(R.style.AuthTheme);
            return themeConfigBuilder.build();
        } else if (uiConfig.getStatusBarColor() != 0){
            themeConfigBuilder.setStatusBar(uiConfig.getStatusBarColor(), uiConfig.isLightColor());
        }

        // 设置号码 字体颜色 大小 以及居中和对齐方式
        int numberColor = uiConfig.getNumberColor();
        int numberSize = uiConfig.getNumberSize();
        int numOffsetY = uiConfig.getNumFieldOffsetY();
        int numOffsetYBottom = uiConfig.getNumFieldOffsetY_B();

        if (numberColor != 0) {
            themeConfigBuilder.setNumberColor(numberColor);
        }
        if (numberSize != 0) {
            themeConfigBuilder.setNumberSize(numberSize);
        }
        if (numOffsetY != 0) {
            themeConfigBuilder.setNumFieldOffsetY(numOffsetY);
        }
        if (numOffsetYBottom != 0) {
            themeConfigBuilder.setNumFieldOffsetY_B(numOffsetYBottom);
        }

        // 获取登录按钮的属性
        String loginButText = uiConfig.getLogBtnText();
        // Fallbacks are white text and size 15; they are used only when button text is set.
        int loginButTextColor = (uiConfig.getLogBtnTextColor() == 0) ? Color.WHITE : uiConfig.getLogBtnTextColor();
        int loginButtonTextSize = (uiConfig.getLogBtnTextSize() == 0) ? 15 : uiConfig.getLogBtnTextSize();
        String loginButBg = uiConfig.getLogBtnBackgroundPath();
        int loginMarginLeft = uiConfig.getLogBtnMarginLeft();
        int loginMarginRight = uiConfig.getLogBtnMarginRight();
        int loginButOffsetY = uiConfig.getLogBtnOffsetY();
        int loginButOffsetYBottom = uiConfig.getLogBtnOffsetY_B();
        int loginButWidth = uiConfig.getLogBtnWidth();
        int loginButHeight = uiConfig.getLogBtnHeight();

        // 根据配置进行登录按钮的展示 以及隐私条款的位置
        if (!TextUtils.isEmpty(loginButText)) {
            themeConfigBuilder.setLogBtnText(loginButText, loginButTextColor, loginButtonTextSize);
        }
        if (!TextUtils.isEmpty(loginButBg)) {
            themeConfigBuilder.setLogBtnImgPath(loginButBg);
        }
        // Example: a screen 360 dp wide and a button 300 wide give (360 - 300) / 2 = 30 on each
        // side. Explicit left and right margins are used only when width or height is missing and
        // both margins are non-zero.
        if (loginButWidth > 0 && loginButHeight > 0){
            int loginButMarginLeftRight =
                    (DisplayUtil.pxToDp(context, DisplayUtil.getScreenWidth(context))- loginButWidth) / 2;
            themeConfigBuilder.setLogBtnMargin(loginButMarginLeftRight, loginButMarginLeftRight);
        }else if (loginMarginLeft != 0 && loginMarginRight != 0){
            themeConfigBuilder.setLogBtnMargin(loginMarginLeft, loginMarginRight);
        }
        if (loginButOffsetY != 0) {
            themeConfigBuilder.setLogBtnOffsetY(loginButOffsetY);
        }
        if (loginButOffsetYBottom != 0) {
            themeConfigBuilder.setLogBtnOffsetY_B(loginButOffsetYBottom);
        }

        // 根据自定义配置进行  设置隐私条款的内容显示
        int agreeMarginLeft =  uiConfig.getPrivacyMarginLeft();
        int agreeOffsetY =  uiConfig.getPrivacyOffsetY();
        int agreeOffsetYBottom =  uiConfig.getPrivacyOffsetY_B();
        // Zero falls back to text size 10 and to the two ARGB colours given here.
        int agreementTextSize = (uiConfig.getPrivacyTextSize() == 0) ? 10 : uiConfig.getPrivacyTextSize();
        int normalColor = uiConfig.getClauseBaseColor() == 0 ? 0xff666666 : uiConfig.getClauseBaseColor();
        int spanColor = uiConfig.getClauseColor() == 0 ? 0xff0bbe06 : uiConfig.getClauseColor();
        boolean privacyCenter = uiConfig.isPrivacyTextGravityCenter();

        themeConfigBuilder.setPrivacyText(agreementTextSize, normalColor, spanColor, privacyCenter);

        // 根据自定义的隐私条款勾选框，进行配置和显示
        themeConfigBuilder.setPrivacyState(uiConfig.isPrivacyState());
        String checkedImgPath = uiConfig.getCheckedImgPath();
        String uncheckedImgPath = uiConfig.getUncheckedImgPath();
        int width = uiConfig.getCheckBoxImgWidth();
        int height = uiConfig.getCheckBoxImgHeight();

        if (agreeMarginLeft != 0) {
            // The single left value is used for both margins.
            themeConfigBuilder.setPrivacyMargin(agreeMarginLeft, agreeMarginLeft);
        }
        if (agreeOffsetY != 0) {
            themeConfigBuilder.setPrivacyOffsetY(agreeOffsetY);
        }
        if (agreeOffsetYBottom != 0) {
            themeConfigBuilder.setPrivacyOffsetY_B(agreeOffsetYBottom);
        }

        // Both custom images must be set, or the two built-in image names are used. The sized
        // setter applies only when width and height are both positive.
        if (checkedImgPath != null && uncheckedImgPath != null) {
            if (width > 0 && height > 0){
                themeConfigBuilder.setCheckBoxImgPath(checkedImgPath, uncheckedImgPath, width, height);
            }else {
                themeConfigBuilder.setCheckedImgPath(checkedImgPath);
                themeConfigBuilder.setUncheckedImgPath(uncheckedImgPath);
            }
        } else {
            themeConfigBuilder.setCheckedImgPath("mn_auth_defalut_choice_");
            themeConfigBuilder.setUncheckedImgPath("mn_auth_defalut_choice");
        }

        // 设置入场动画
        String authPageActIn = uiConfig.getAuthPageActIn();
        String activityOut = uiConfig.getActivityOut();
        String authPageActOut = uiConfig.getAuthPageActOut();
        String activityIn = uiConfig.getActivityIn();

        // Each animation is set only as a pair: page-in with activity-out, and page-out with
        // activity-in.
        if (!TextUtils.isEmpty(authPageActIn) && !TextUtils.isEmpty(activityOut)) {
            themeConfigBuilder.setAuthPageActIn(authPageActIn, activityOut);
        }
        if (!TextUtils.isEmpty(authPageActOut) && !TextUtils.isEmpty(activityIn)) {
            themeConfigBuilder.setAuthPageActOut(authPageActOut, activityIn);
        }

        // 设置弹窗模式下授权页的偏移和大小
        int windowOffsetX = uiConfig.getWindowX();
        int windowOffsetY = uiConfig.getWindowY();
        int windowPageWidth = uiConfig.getWindowWidth();
        int windowPageHeight = uiConfig.getWindowHeight();

        // The window offset and the window size each need both of their values non-zero.
        if (windowOffsetX != 0 && windowOffsetY != 0) {
            themeConfigBuilder.setAuthPageWindowOffset(windowOffsetX, windowOffsetY);
        }
        if (windowPageWidth != 0 && windowPageHeight != 0) {
            themeConfigBuilder.setAuthPageWindowMode(windowPageWidth, windowPageHeight);
        }

        //设置授权页弹窗位置，是否在底部
        themeConfigBuilder.setWindowBottom(uiConfig.isWindowBottom() ? 1 : 0);

        // 开始构建自定义的授权页 进行数据的填充, 使用自定义的布局代理方法 进行view 内容的管理
        int layoutResID = uiConfig.getLayoutResID();
        AbstractViewDelegate viewDelegate = uiConfig.getAbstractViewDelegate();
        // A custom layout is inflated, sized to the window or the screen, handed to both the theme
        // and uiConfig, and then passed to the delegate's onViewCreated.
        if (layoutResID > 0){
            // 配置布局的大小
            View layout = LayoutInflater.from(context).inflate(layoutResID, null);
            applyWindowLayout(context, layout, uiConfig);

            themeConfigBuilder.setAuthContentView(layout);
            uiConfig.setAuthContentView(layout);
            if (viewDelegate != null){
                viewDelegate.onViewCreated(layout);
            }
        }

        // The fixed theme id is set only outside window mode, that is, when either window
        // dimension is not positive.
        if (uiConfig.getWindowWidth() <= 0 || uiConfig.getWindowHeight() <= 0)
            themeConfigBuilder.setThemeId(R.style.AuthTheme);

        String privacyLink = buildPrivacyText(uiConfig);
        // Privacy alignment is set only when at least one clause name exists, because
        // buildPrivacyText returns null otherwise.
        if (!TextUtils.isEmpty(privacyLink))
            themeConfigBuilder.setPrivacyAlignment(privacyLink, uiConfig.getClauseName(), uiConfig.getClauseUrl(),
                    uiConfig.getClauseName2(), uiConfig.getClauseUrl2());

        return themeConfigBuilder.build();
    }

    /**
     * Example: an empty prefix, clause names "《A》" and "《B》" and the end "。" give
     * "我已阅读并同意$$《运营商条款》$$和《A》、《B》。". A first name that does not start with 《 drops the brackets
     * from the operator part. When only the second name is set, it alone follows "和".
     */
    private String buildPrivacyText(AuthUiConfig config) {

        String spanText1 = config.getClauseName();
        String spanText2 = config.getClauseName2();
        String privacyBefore;
        if (TextUtils.isEmpty(config.getPrivacyBefore())) {
            // 默认前缀
            privacyBefore = "我已阅读并同意";
        } else {
            privacyBefore = config.getPrivacyBefore();
        }
        String privacyEnd = config.getPrivacyEnd();
        String builder = null;
        if (!TextUtils.isEmpty(spanText1)) {
            String operatorContent = "$$《运营商条款》$$";
            if (!spanText1.startsWith("《")) {
                operatorContent = "$$运营商条款$$";
            }
            builder = privacyBefore + operatorContent + "和"
                    + config.getClauseName() + (TextUtils.isEmpty(config.getClauseName2()) ? "" : "、" + config.getClauseName2())
                    + privacyEnd;
        } else if (!TextUtils.isEmpty(spanText2)) {
            String operatorContent = "$$《运营商条款》$$";
            if (!spanText2.startsWith("《")) {
                operatorContent = "$$运营商条款$$";
            }
            builder = privacyBefore + operatorContent + "和"
                    + config.getClauseName2()
                    + privacyEnd;
        }
        return builder;
    }

    // 设置授权页布局的大小
    private void applyWindowLayout(Context mContext, View inflate, AuthUiConfig uiConfig) {

        // Inflating with a null parent leaves the view without params, so new ones are created;
        // both sizes are then overwritten below.
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int screenWidth, screenHeight;
        // 未设置弹窗宽高时使用屏幕大小
        if (uiConfig.getWindowWidth() > 0 && uiConfig.getWindowHeight() > 0) {
            // The window dimensions are in dp and are converted to px; the screen fallback is
            // already in px.
            screenWidth = DisplayUtil.dpToPx(mContext, uiConfig.getWindowWidth());
            screenHeight = DisplayUtil.dpToPx(mContext, uiConfig.getWindowHeight());
        } else {
            screenWidth = DisplayUtil.getScreenWidth(mContext);
            screenHeight = DisplayUtil.getScreenHeight(mContext);
        }
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        inflate.setLayoutParams(layoutParams);
    }

    public void notifyPageBack() {
        // Only DraranoLoginCallback has a back-press hook; other callbacks are not told.
        if (callback != null && callback instanceof DraranoLoginCallback) {
            ((DraranoLoginCallback)callback).onPageBackPressed();
        }
    }

    /**
     * Used for the auth page and for the token exchange in LoginTokenCallback; the method is not
     * final, so a subclass can report another channel.
     */
    public int getChannelCode() {
        return ChannelType.CHANNEL_BJ_CM.channelId;
    }

    /**
     * Holder idiom: the JVM initializes this class, and so the instance, once and lazily, on first
     * access.
     */
    private static class InstanceHolder {
        static AllNetAuthClient instance = new AllNetAuthClient();
    }

}
