/*
 * Centered TextView login button that is styled once, at construction, from a LoginButtonStyle.
 * The style object is kept so LoginContainerView can read the button's size, margins and vertical
 * offsets when measuring and laying it out. Style values that are unset (empty, zero or negative)
 * fall back to built-in defaults.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;

public final class LoginButton extends TextView {

    static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ffffff");

    private LoginButtonStyle style;

    LoginButton(Context context, LoginButtonStyle style) {
        super(context);
        this.style = style;
        applyStyle();
    }

    private void applyStyle() {
        // 文本处理
        String text = TextUtils.isEmpty(style.text) ? getResources().getString(R.string.mn_auth_login_button_text) : style.text;
        setText(text);
        // 文本色
        setTextColor(style.textColor != 0 ? style.textColor : DEFAULT_TEXT_COLOR);
        // 文本大小（单位为sp）
        setTextSize(style.textSize > 0 ? style.textSize : 16);
        // 文本居中
        setGravity(Gravity.CENTER);
        // 背景
        int buttonBg = 0;

        // backgroundPath is a drawable resource name looked up in the app's own package.
        // getIdentifier returns 0 when no such drawable exists, and that 0 then falls back to the
        // default background.
        if (!TextUtils.isEmpty(style.backgroundPath)) {
            buttonBg = getResources().getIdentifier(style.backgroundPath, "drawable", getContext().getPackageName());
        }
        buttonBg = buttonBg == 0 ? R.drawable.mn_auth_default_login_button_bg : buttonBg;
        setBackgroundResource(buttonBg);
    }

    LoginButtonStyle getStyle() {
        return style;
    }

    static final class LoginButtonStyle {
        String text;
        int textColor;
        int textSize;
        int width;
        int height;
        String backgroundPath;
        int marginLeft;
        int marginRight;
        int offsetY;
        int offsetYBottom;

        /**
         * Copies the login-button settings from the config one field at a time, with offsetYBottom
         * taken from getLogBtnOffsetY_B. Width, height, margins and offsets are later passed
         * through dp2px, so they are read as dp.
         */
        static LoginButtonStyle from(AuthUiConfig uiConfig) {
            LoginButtonStyle style = new LoginButtonStyle();
            style.text = uiConfig.getLogBtnText();
            style.textColor = uiConfig.getLogBtnTextColor();
            style.textSize = uiConfig.getLogBtnTextSize();
            style.width = uiConfig.getLogBtnWidth();
            style.height = uiConfig.getLogBtnHeight();
            style.backgroundPath = uiConfig.getLogBtnBackgroundPath();
            style.marginLeft = uiConfig.getLogBtnMarginLeft();
            style.marginRight = uiConfig.getLogBtnMarginRight();
            style.offsetY = uiConfig.getLogBtnOffsetY();
            style.offsetYBottom = uiConfig.getLogBtnOffsetY_B();
            return style;
        }

        int getWidth() {
            return width;
        }

        int getHeight() {
            return height;
        }

        int getMarginLeft() {
            return marginLeft;
        }

        int getMarginRight() {
            return marginRight;
        }
    }

}
