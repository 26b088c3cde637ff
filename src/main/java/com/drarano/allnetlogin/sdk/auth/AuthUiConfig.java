/*
 * Holds the styling for the one-tap login page, filled through the nested UiConfigBuilder. Each
 * builder setter stores values and returns the builder for chaining. build hands the builder to
 * the constructor, which copies its fields. AliChannel.buildAuthUIConfig reads the result through
 * the getters and treats 0 and empty strings as "keep the SDK default". The only value not taken
 * from the builder is contentView, which is attached later through the package-private
 * setAuthContentView.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.view.View;

import com.drarano.allnetlogin.sdk.AbstractViewDelegate;

/**
 * 闪验一键登陆ui设置
 */
public class AuthUiConfig {

    //闪验一键登陆ui参数
    private int statusBarColor;//状态栏颜色
    /**
     * Unlike the color, this flag is always passed to the SDK, so false actively selects the
     * default text color.
     */
    private boolean isLightColor;//状态栏字体黑色,默认白色
    /**
     * A positive ID makes AliChannel register this layout; 0 or a negative value means no custom
     * layout.
     */
    private int layoutResID;//自定义布局页面
    /**
     * Used only together with a positive layoutResID, and it may be null.
     */
    private AbstractViewDelegate abstractViewDelegate;//自定义布局页面的视图回调
    /**
     * 0 keeps the SDK's own size; the same holds for the color below.
     */
    private int numberSize;//号码文本字体大小（sp）
    private int numberColor;//号码文本颜色
    private int numberOffsetX;//号码文本水平方向偏移量
    /**
     * When applied, values of 50 or more are reduced by 50; for example, 90 becomes 40. A 0 in
     * dialog mode means the centered default.
     */
    private int numFieldOffsetY;//号码栏据距离头部偏移量
    private int numFieldOffsetY_B;//号码栏据距离底部偏移量
    private String logBtnText;//登录按钮文本
    private int logBtnTextSize;//登录按钮文本大小（sp）
    private int logBtnTextColor;//登录按钮文本颜色
    /**
     * Applied only when non-empty.
     */
    private String logBtnBackgroundPath;//登录按钮图片
    private int logBtnWidth;//登录按钮宽度
    private int logBtnHeight;//登录按钮高度
    /**
     * AliChannel applies this single value to both sides of the button.
     */
    private int logBtnMarginLeft;//登录按钮左侧距离屏幕左侧的距离
    private int logBtnMarginRight;//登录按钮右侧距离屏幕右侧的距离
    /**
     * Follows the same minus-50 rule as numFieldOffsetY; 0 in dialog mode means windowHeight / 2 -
     * 50.
     */
    private int logBtnOffsetY;//登录按钮据距离头部偏移量
    private int logBtnOffsetY_B;//登录按钮据距离底部偏移量
    /**
     * null, not empty, means unset. When both image paths are null, built-in images are used.
     */
    private String checkedImgPath;//勾选选中按钮路径
    private String uncheckedImgPath;//勾选未选中按钮路径
    /**
     * Applied only when positive; the same holds for the height.
     */
    private int checkBoxImgWidth;//勾选框宽
    private int checkBoxImgHeight;//勾选框高
    /**
     * Passed to the SDK as is, with no zero check.
     */
    private boolean privacyState;//当前隐私条款，checkBox状态（默认为未选）。
    private String privacy;//隐私条款
    /**
     * Null or empty values fall back to the same default text the builder starts with.
     */
    private String privacyBefore;//隐私条款文字前描述
    private String privacyEnd;//隐私条款文字尾描述
    private String clauseName;//第一个协议名
    private String clauseUrl;//第一个协议Url
    private String clauseName2;//第二个协议名
    private String clauseUrl2;//第二个协议Url
    private int privacyTextSize;//psdk隐私部分,textSize ,单位 sp
    /**
     * Applied only when both this color and clauseColor are non-zero.
     */
    private int clauseBaseColor;//条款的文本内容颜色
    private int clauseColor;//隐私条款文本颜色
    /**
     * true selects Gravity.CENTER and false selects Gravity.LEFT.
     */
    private boolean isPrivacyTextGravityCenter;//隐私条款居中显示
    private int  privacyMarginLeft;//隐私条款左侧距离屏幕左侧的距离
    private int privacyMarginRight;//隐私条款右侧距离屏幕右侧的距离
    /**
     * The minus-50 rule applies, but there is no dialog-mode default.
     */
    private int privacyOffsetY;//隐私条款据距离头部偏移量
    private int privacyOffsetY_B;//隐私条款据距离底部偏移量
    private int privacyWidth;//隐私条款的宽
    private int privacyHeight;//隐私条款的高
    /**
     * Applied only when activityOut is also non-empty; authPageActOut likewise needs activityIn.
     */
    private String authPageActIn;//拉起授权页动画
    private String activityOut;//拉起授权页退出动画
    private String authPageActOut;//关闭授权页动画
    private String activityIn;//关闭授权页退出动画
    /**
     * The dialog is used only when both width and height are positive.
     */
    private int windowWidth; //弹窗宽
    private int windowHeight;//弹窗高
    /**
     * Together with windowY and windowBottom, used only in dialog mode.
     */
    private int windowX;//弹窗对于手机屏幕X轴偏移
    private int windowY;//弹窗对于手机屏幕Y轴偏移
    private boolean windowBottom;//弹窗在Y轴底部显示

    /**
     * Not taken from the builder, so it stays null until setAuthContentView is called.
     */
    private View contentView;//当前登录界面View

    public View getContentView() {
        return contentView;
    }

    /**
     * Package-private, so only code in this package can attach the view.
     */
    void setAuthContentView(View contentView) {
        this.contentView = contentView;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public boolean isLightColor() {
        return isLightColor;
    }

    public int getLayoutResID() {
        return layoutResID;
    }

    public AbstractViewDelegate getAbstractViewDelegate() {
        return abstractViewDelegate;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public int getNumberColor() {
        return numberColor;
    }

    /**
     * Private, so only code inside this class can read the value.
     */
    private int getNumberOffsetX() {
        return numberOffsetX;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getNumFieldOffsetY_B() {
        return numFieldOffsetY_B;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public int getLogBtnTextSize() {
        return logBtnTextSize;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public int getLogBtnMarginLeft() {
        return logBtnMarginLeft;
    }

    public int getLogBtnMarginRight() {
        return logBtnMarginRight;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnOffsetY_B() {
        return logBtnOffsetY_B;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public int getCheckBoxImgWidth() {
        return checkBoxImgWidth;
    }

    public int getCheckBoxImgHeight() {
        return checkBoxImgHeight;
    }

    public boolean isPrivacyState() {
        return privacyState;
    }

    public String getPrivacy() {
        return privacy;
    }

    /**
     * May return null or "" if the builder was given those, because the builder default is only a
     * starting value.
     */
    public String getPrivacyBefore() {
        return privacyBefore;
    }

    public String getPrivacyEnd() {
        return privacyEnd;
    }

    public String getClauseName() {
        return clauseName;
    }

    public String getClauseUrl() {
        return clauseUrl;
    }

    public String getClauseName2() {
        return clauseName2;
    }

    public String getClauseUrl2() {
        return clauseUrl2;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getClauseBaseColor() {
        return clauseBaseColor;
    }

    public int getClauseColor() {
        return clauseColor;
    }

    public boolean isPrivacyTextGravityCenter() {
        return isPrivacyTextGravityCenter;
    }

    public int getPrivacyMarginLeft() {
        return privacyMarginLeft;
    }

    public int getPrivacyMarginRight() {
        return privacyMarginRight;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public int getPrivacyOffsetY_B() {
        return privacyOffsetY_B;
    }

    public int getPrivacyWidth() {
        return privacyWidth;
    }

    public int getPrivacyHeight() {
        return privacyHeight;
    }

    public String getAuthPageActIn() {
        return authPageActIn;
    }

    public String getActivityOut() {
        return activityOut;
    }

    public String getAuthPageActOut() {
        return authPageActOut;
    }

    public String getActivityIn() {
        return activityIn;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public int getWindowX() {
        return windowX;
    }

    public int getWindowY() {
        return windowY;
    }

    public boolean isWindowBottom() {
        return windowBottom;
    }

    /**
     * Copies each builder field one by one; the builder's privacyTextGravityCenter lands in
     * isPrivacyTextGravityCenter. A new field needs a matching line here, or it keeps its Java
     * default. Values are copied at construction, so later builder calls do not change this
     * object.
     */
    public AuthUiConfig(UiConfigBuilder uiConfigBuilder) {
        this.statusBarColor = uiConfigBuilder.statusBarColor;
        this.isLightColor = uiConfigBuilder.isLightColor;
        this.layoutResID = uiConfigBuilder.layoutResID;
        this.abstractViewDelegate = uiConfigBuilder.abstractViewDelegate;
        this.numberSize = uiConfigBuilder.numberSize;
        this.numberColor = uiConfigBuilder.numberColor;
        this.numberOffsetX = uiConfigBuilder.numberOffsetX;
        this.numFieldOffsetY = uiConfigBuilder.numFieldOffsetY;
        this.numFieldOffsetY_B = uiConfigBuilder.numFieldOffsetY_B;
        this.logBtnText = uiConfigBuilder.logBtnText;
        this.logBtnTextSize = uiConfigBuilder.logBtnTextSize;
        this.logBtnTextColor = uiConfigBuilder.logBtnTextColor;
        this.logBtnBackgroundPath = uiConfigBuilder.logBtnBackgroundPath;
        this.logBtnWidth = uiConfigBuilder.logBtnWidth;
        this.logBtnHeight = uiConfigBuilder.logBtnHeight;
        this.logBtnMarginLeft = uiConfigBuilder.logBtnMarginLeft;
        this.logBtnMarginRight = uiConfigBuilder.logBtnMarginRight;
        this.logBtnOffsetY = uiConfigBuilder.logBtnOffsetY;
        this.logBtnOffsetY_B = uiConfigBuilder.logBtnOffsetY_B;
        this.checkedImgPath = uiConfigBuilder.checkedImgPath;
        this.uncheckedImgPath = uiConfigBuilder.uncheckedImgPath;
        this.checkBoxImgWidth = uiConfigBuilder.checkBoxImgWidth;
        this.checkBoxImgHeight = uiConfigBuilder.checkBoxImgHeight;
        this.privacyState = uiConfigBuilder.privacyState;
        this.privacy = uiConfigBuilder.privacy;
        this.privacyBefore = uiConfigBuilder.privacyBefore;
        this.privacyEnd = uiConfigBuilder.privacyEnd;
        this.clauseName = uiConfigBuilder.clauseName;
        this.clauseUrl = uiConfigBuilder.clauseUrl;
        this.clauseName2 = uiConfigBuilder.clauseName2;
        this.clauseUrl2 = uiConfigBuilder.clauseUrl2;
        this.privacyTextSize = uiConfigBuilder.privacyTextSize;
        this.clauseBaseColor = uiConfigBuilder.clauseBaseColor;
        this.clauseColor = uiConfigBuilder.clauseColor;
        this.isPrivacyTextGravityCenter = uiConfigBuilder.privacyTextGravityCenter;
        this.privacyMarginLeft = uiConfigBuilder.privacyMarginLeft;
        this.privacyMarginRight = uiConfigBuilder.privacyMarginRight;
        this.privacyOffsetY = uiConfigBuilder.privacyOffsetY;
        this.privacyOffsetY_B = uiConfigBuilder.privacyOffsetY_B;
        this.privacyWidth = uiConfigBuilder.privacyWidth;
        this.privacyHeight = uiConfigBuilder.privacyHeight;
        this.authPageActIn = uiConfigBuilder.authPageActIn;
        this.activityOut = uiConfigBuilder.activityOut;
        this.authPageActOut = uiConfigBuilder.authPageActOut;
        this.activityIn = uiConfigBuilder.activityIn;
        this.windowWidth = uiConfigBuilder.windowWidth;
        this.windowHeight = uiConfigBuilder.windowHeight;
        this.windowX = uiConfigBuilder.windowX;
        this.windowY = uiConfigBuilder.windowY;
        this.windowBottom = uiConfigBuilder.windowBottom;
    }

    /**
     * All fields start at Java defaults (0, false, null) except privacyBefore. Setters can be
     * called in any order, and the last call for a field wins.
     */
    public static class UiConfigBuilder {

        //普通ui参数
        private int statusBarColor;
        private boolean isLightColor;
        private int layoutResID;
        private AbstractViewDelegate abstractViewDelegate;
        private int numberSize;
        private int numberColor;
        private int numberOffsetX;
        private int numFieldOffsetY;
        private int numFieldOffsetY_B;
        private String logBtnText;
        private int logBtnTextSize;
        private int logBtnTextColor;
        private String logBtnBackgroundPath;
        private int logBtnWidth;
        private int logBtnHeight;
        private int logBtnMarginLeft;
        private int logBtnMarginRight;
        private int logBtnOffsetY;
        private int logBtnOffsetY_B;
        private String checkedImgPath;
        private String uncheckedImgPath;
        private int checkBoxImgWidth;
        private int checkBoxImgHeight;
        private boolean privacyState;
        private String privacy;
        /**
         * This is the only builder field with a non-default start value. Passing null or "" to
         * setPrivacyBefore still shows this same text, because AliChannel falls back to it when
         * the value is empty.
         */
        private String privacyBefore = "我已阅读并同意";
        private String privacyEnd;
        private String clauseName;
        private String clauseUrl;
        private String clauseName2;
        private String clauseUrl2;
        private int privacyTextSize;
        private int clauseBaseColor;
        private int clauseColor;
        private boolean privacyTextGravityCenter;//隐私条款居中显示
        private int privacyMarginLeft;//隐私条款左侧距离屏幕左侧的距离
        private int privacyMarginRight;//隐私条款右侧距离屏幕右侧的距离
        private int privacyOffsetY;//隐私条款据距离头部偏移量
        private int privacyOffsetY_B;//隐私条款据距离底部偏移量
        private int privacyWidth;//隐私条款的宽
        private int privacyHeight;//隐私条款的高
        private String authPageActIn;//拉起授权页动画
        private String activityOut;//拉起授权页退出动画
        private String authPageActOut;//关闭授权页动画
        private String activityIn;//关闭授权页退出动画
        private int windowWidth;//弹窗宽
        private int windowHeight;//弹窗高
        private int windowX;//弹窗的X轴偏移
        private int windowY;//弹窗的Y轴偏移
        private boolean windowBottom;//弹窗在Y轴底部显示


        /**
         * 设置状态栏字体黑色,默认白色
         */
        public UiConfigBuilder setStatusBar(int statusBarColor, boolean isLightColor) {
            // A 0 color leaves the status bar color untouched, but the text flag is always
            // forwarded.
            this.statusBarColor = statusBarColor;
            this.isLightColor = isLightColor;
            return this;
        }


        /**
         * 设置自定义布局页面
         */
        public UiConfigBuilder setAuthLayoutResID(int layoutResID, AbstractViewDelegate abstractViewDelegate) {
            // The delegate is stored even when the ID is 0, but it is used only with a positive
            // ID.
            this.layoutResID = layoutResID;
            this.abstractViewDelegate = abstractViewDelegate;
            return this;
        }


        /**
         * 设置手机号码文本字体大小（sp）
         */
        public UiConfigBuilder setNumberSize(int numberSize) {
            // 0 keeps the SDK size.
            this.numberSize = numberSize;
            return this;
        }


        /**
         * 设置手机号码文本颜色
         */
        public UiConfigBuilder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }


        /**
         * 设置登录按钮文本
         */
        public UiConfigBuilder setLogBtnText(String logBtnText) {
            // null or "" keeps the SDK's own button text.
            this.logBtnText = logBtnText;
            return this;
        }


        /**
         * 设置登录按钮文本大小
         */
        public UiConfigBuilder setLogBtnTextSize(int logBtnTextSize) {
            this.logBtnTextSize = logBtnTextSize;
            return this;
        }

        /**
         * 设置登录按钮文本颜色
         */
        public UiConfigBuilder setLogBtnTextColor(int logBtnTextColor) {
            this.logBtnTextColor = logBtnTextColor;
            return this;
        }


        /**
         * 设置登录按钮图片路径
         */
        public UiConfigBuilder setLogBtnImgPath(String logBtnBackgroundPath) {
            // Stored as logBtnBackgroundPath and applied only when non-empty.
            this.logBtnBackgroundPath = logBtnBackgroundPath;
            return this;
        }


        /**
         * 设置登录按钮宽度
         */
        public UiConfigBuilder setLogBtnWidth(int logBtnWidth) {
            this.logBtnWidth = logBtnWidth;
            return this;
        }


        /**
         * 设置登录按钮高度
         */
        public UiConfigBuilder setLogBtnHeight(int logBtnHeight) {
            this.logBtnHeight = logBtnHeight;
            return this;
        }


        /**
         * 设置登录按钮左右外边距
         */
        public UiConfigBuilder setLogBtnMarginLeftAndRight(int logBtnMargin) {
            // Both margins get the same value.
            this.logBtnMarginLeft = logBtnMargin;
            this.logBtnMarginRight = logBtnMargin;
            return this;
        }


        /**
         * 施加登录按钮父控件头部偏移量
         */
        public UiConfigBuilder setLogBtnOffsetY(int logBtnOffsetY) {
            // Offsets of 50 or more lose 50 when applied; for example, 50 becomes 0.
            this.logBtnOffsetY = logBtnOffsetY;
            return this;
        }


        /**
         * 设置登录按钮底部偏移量
         */
        public UiConfigBuilder setLogBtnOffsetY_B(int logBtnOffsetY_B) {
            this.logBtnOffsetY_B = logBtnOffsetY_B;
            return this;
        }


        /**
         * 设置Checkbox选中图片
         */
        public UiConfigBuilder setCheckedImgPath(String checkedImgPath) {
            // null means unset, while "" counts as set and is passed on.
            this.checkedImgPath = checkedImgPath;
            return this;
        }

        public UiConfigBuilder setUncheckedImgPath(String uncheckedImgPath) {
            this.uncheckedImgPath = uncheckedImgPath;
            return this;
        }

        /**
         * 设置隐私复选框宽
         */
        public UiConfigBuilder setPrivacyCheckBoxWidth(int checkBoxImgWidth) {
            // Only positive values are applied; the height setter follows the same rule.
            this.checkBoxImgWidth = checkBoxImgWidth;
            return this;
        }

        public UiConfigBuilder setPrivacyCheckBoxHeight(int checkBoxImgHeight) {
            this.checkBoxImgHeight = checkBoxImgHeight;
            return this;
        }


        /**
         * 设置当前隐私条款，checkBox状态
         */
        public UiConfigBuilder setPrivacyState(boolean privacyState) {
            this.privacyState = privacyState;
            return this;
        }


        /**
         * 设置隐私条款文字前描述
         */
        public UiConfigBuilder setPrivacyBefore(String privacyBefore) {
            // null or "" behaves like the default text.
            this.privacyBefore = privacyBefore;
            return this;
        }


        /**
         * 设置隐私条款文字尾描述
         */
        public UiConfigBuilder setPrivacyEnd(String privacyEnd) {
            this.privacyEnd = privacyEnd;
            return this;
        }

        /**
         * 设置PSDK协议
         */
        public UiConfigBuilder setAppPrivacyOne(String clauseName, String clauseUrl) {
            // An empty name hides the clause, and its URL is then ignored; the same holds for the
            // second clause.
            this.clauseName = clauseName;
            this.clauseUrl = clauseUrl;
            return this;
        }

        /**
         * 设置PSDK协议二
         */
        public UiConfigBuilder setAppPrivacyTwo(String clauseName2, String clauseUrl2) {
            this.clauseName2 = clauseName2;
            this.clauseUrl2 = clauseUrl2;
            return this;
        }


        /**
         * psdk隐私部分,textSize ,单位 sp
         */
        public UiConfigBuilder setAppPrivacySize(int privacyTextSize) {
            this.privacyTextSize = privacyTextSize;
            return this;
        }


        /**
         * 设置条款的文本颜色
         */
        public UiConfigBuilder setAppPrivacyColor(int baseColor, int clauseColor) {
            // Both colors must be non-zero to take effect.
            this.clauseBaseColor = baseColor;
            this.clauseColor = clauseColor;
            return this;
        }


        /**
         * 设置隐私条款左右外边距
         */
        public UiConfigBuilder setPrivacyMargin(int margin) {
            // Sets both sides; AliChannel forwards only the left value, as one margin.
            this.privacyMarginLeft = margin;
            this.privacyMarginRight = margin;
            return this;
        }

        /**
         * 施加隐私条款父控件头部偏移量
         */
        public UiConfigBuilder setPrivacyOffsetY(int privacyOffsetY) {
            // Values of 50 or more lose 50, and 0 gets no dialog default.
            this.privacyOffsetY = privacyOffsetY;
            return this;
        }


        /**
         * 设置隐私条款底部偏移量
         */
        public UiConfigBuilder setPrivacyOffsetY_B(int privacyOffsetY_B) {
            this.privacyOffsetY_B = privacyOffsetY_B;
            return this;
        }


        /**
         * 施加手机号控件头部偏移量
         */
        public UiConfigBuilder setNumFieldOffsetY(int numFieldOffsetY) {
            // With 0 in dialog mode the row is centered from windowHeight.
            this.numFieldOffsetY = numFieldOffsetY;
            return this;
        }


        /**
         * 设置手机号控件底部偏移量
         */
        public UiConfigBuilder setNumFieldOffsetY_B(int numFieldOffsetY_B) {
            this.numFieldOffsetY_B = numFieldOffsetY_B;
            return this;
        }

        /**
         * 设置弹窗动画
         */
        public UiConfigBuilder setAuthPageActIn(String authPageActIn, String activityOut) {
            // Both names must be non-empty to take effect; setAuthPageActOut has the same rule.
            this.authPageActIn = authPageActIn;
            this.activityOut = activityOut;
            return this;
        }

        public UiConfigBuilder setAuthPageActOut(String authPageActOut, String activityIn) {
            this.authPageActOut = authPageActOut;
            this.activityIn = activityIn;
            return this;
        }

        /**
         * 设置弹窗宽高
         */
        public UiConfigBuilder setAuthPageWindowMode(int windowWidth, int windowHeight) {
            // Both values must be positive to switch to a dialog. For example, (0, 600) stays
            // full-screen.
            this.windowWidth = windowWidth;
            this.windowHeight = windowHeight;
            return this;
        }

        /**
         * 设置弹窗X，Y偏移
         */
        public UiConfigBuilder setAuthPageWindowOffset(int windowX, int windowY) {
            // Ignored unless setAuthPageWindowMode enabled dialog mode.
            this.windowX = windowX;
            this.windowY = windowY;
            return this;
        }

        /**
         * 设置弹窗在Y轴底部显示
         */
        public UiConfigBuilder setWindowBottom(boolean windowBottom) {
            // Ignored outside dialog mode.
            this.windowBottom = windowBottom;
            return this;
        }


        /**
         * Each call builds a new AuthUiConfig, so one builder can produce several configs.
         */
        public AuthUiConfig build() {
            return new AuthUiConfig(this);
        }


    }


}
