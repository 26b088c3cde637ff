/*
 * TextView that shows the phone number and is styled once from a NumberStyle; LoginContainerView
 * reads that style's offsets when placing the view. A color of 0 falls back to the default color,
 * and a text size that is not positive falls back to 18 sp.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;

public final class NumberView extends TextView {

    // 本机号码默认颜色
    static final int DEFAULT_TEXT_COLOR = Color.parseColor("#222222");

    private NumberStyle style;

    NumberView(Context context, NumberStyle style) {
        super(context);
        this.style = style;
        applyStyle();
    }


    private void applyStyle() {

        // 文本
        setText(style.text);
        // 文本色
        setTextColor(style.textColor != 0 ? style.textColor : DEFAULT_TEXT_COLOR);
        // 文本大小（单位为sp）
        setTextSize(style.textSize > 0 ? style.textSize : 18.0F);

    }

    NumberStyle getStyle() {
        return style;
    }

    static final class NumberStyle {
        String text;
        int textColor;
        int textSize;
        int offsetY;
        int offsetYBottom;

        /**
         * Color, size and the two vertical offsets are copied from the config, with offsetYBottom
         * taken from getNumFieldOffsetY_B.
         */
        static NumberStyle from(AuthUiConfig uiConfig) {
            NumberStyle numberStyle = new NumberStyle();
            numberStyle.textColor = uiConfig.getNumberColor();
            numberStyle.textSize = uiConfig.getNumberSize();
            numberStyle.offsetY = uiConfig.getNumFieldOffsetY();
            numberStyle.offsetYBottom = uiConfig.getNumFieldOffsetY_B();
            return numberStyle;
        }
    }
}
