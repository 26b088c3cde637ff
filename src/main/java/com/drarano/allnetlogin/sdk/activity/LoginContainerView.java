/*
 * Custom ViewGroup that holds the privacy row, the phone number text and the login button, and
 * positions them itself rather than through layout params. onMeasure sizes each child from its
 * style object. onLayout then centers each child horizontally and picks its top from offsetY
 * (distance from the top) or offsetYBottom (distance from the bottom), clamping it inside the
 * container. Measuring must run before layout, because the layout helpers read only measured
 * sizes.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.content.Context;
import android.view.ViewGroup;

import com.drarano.allnetlogin.sdk.util.DisplayUtil;

class LoginContainerView extends ViewGroup {
    private final LoginButton loginButton;
    private final NumberView numberView;
    private final PrivacyView privacyView;

    LoginContainerView(Context context,
                       LoginButton.LoginButtonStyle buttonStyle,
                       NumberView.NumberStyle numberStyle,
                       PrivacyView.PrivacyStyle privacyStyle) {
        super(context);
        loginButton = new LoginButton(getContext(), buttonStyle);
        numberView = new NumberView(getContext(), numberStyle);
        privacyView = new PrivacyView(getContext(), privacyStyle);
        // Children are added in this order, so where they overlap the login button is drawn above
        // the number and the number above the privacy row.
        addView(privacyView);
        addView(numberView);
        addView(loginButton);
    }

    /**
     * The privacy row gets an exact width: the container width converted to dp, minus left and
     * right padding that each default to 16 when not positive, then converted back to px. For a
     * container 360 dp wide with no padding set, this gives 360 - 16 - 16 = 328 dp.
     */
    private void measurePrivacy(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DisplayUtil.px2dp(getContext(), MeasureSpec.getSize(widthMeasureSpec));
        int height = DisplayUtil.px2dp(getContext(), MeasureSpec.getSize(heightMeasureSpec));
        PrivacyView.PrivacyStyle privacyStyle = privacyView.getStyle();
        int marginLeft = privacyStyle.getPaddingLeft() > 0 ? privacyStyle.getPaddingLeft() : 16;
        int marginRight = privacyStyle.getPaddingRight() > 0 ? privacyStyle.getPaddingRight() : 16;
        width = width - marginLeft - marginRight;
        privacyView.measure(
                MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(getContext(), width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        );
    }

    /**
     * The button is vertically centered by default, and a positive offsetY takes precedence over
     * offsetYBottom. The top is then clamped: the bottom edge is checked first and the top edge
     * last, so a button taller than the container ends at top 0. Example: height 1000 px, button
     * 100 px and offsetYBottom equal to 50 px give top = 1000 - 100 - 50 = 850.
     */
    private void layoutLoginButton(int width, int height, int centralX) {
        LoginButton.LoginButtonStyle style = loginButton.getStyle();
        int buttonWidth = loginButton.getMeasuredWidth();
        int buttonHeight = loginButton.getMeasuredHeight();
        int top = (height / 2) - (buttonHeight / 2);
        int left = centralX - buttonWidth / 2;
        int right = left + buttonWidth;
        if (style.offsetY > 0) {
            top = DisplayUtil.dp2px(getContext(), style.offsetY);
        } else if (style.offsetYBottom > 0) {
            top = height - buttonHeight - DisplayUtil.dp2px(getContext(), style.offsetYBottom);
        }
        int bottom = top + buttonHeight;
        if (bottom > height) {
            bottom = height;
            top = height - buttonHeight;
        }
        if (top < 0) {
            top = 0;
            bottom = top + buttonHeight;
        }
        loginButton.layout(left, top, right, bottom);
    }

    private void measureNumber(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        numberView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        );
    }


    /**
     * Uses the same placement rules as the login button, except that the default top is the
     * centered position moved up by 60 dp.
     */
    private void layoutNumber(int width, int height, int centralX) {
        NumberView.NumberStyle style = numberView.getStyle();
        int numberWidth = numberView.getMeasuredWidth();
        int numberHeight = numberView.getMeasuredHeight();
        int top = (height / 2) - (numberHeight / 2) - DisplayUtil.dp2px(getContext(), 60.0F);
        int left = centralX - numberWidth / 2;
        int right = left + numberWidth;
        if (style.offsetY > 0) {
            top = DisplayUtil.dp2px(getContext(), style.offsetY);
        } else if (style.offsetYBottom > 0) {
            top = height - numberHeight - DisplayUtil.dp2px(getContext(), style.offsetYBottom);
        }
        int bottom = top + numberHeight;
        if (bottom > height) {
            bottom = height;
            top = height - numberHeight;
        }
        if (top < 0) {
            top = 0;
            bottom = top + numberHeight;
        }
        numberView.layout(left, top, right, bottom);
    }

    /**
     * When both margins are positive, the width is the container width in dp minus both margins,
     * even if a width is configured. Otherwise a positive configured width is used, and if neither
     * is set the width is 250 dp. Height defaults to 36 dp. Example: a 360 dp container with
     * margins of 20 and 20 gives 320 dp.
     */
    private void measureLoginButton(int widthMeasureSpec, int heightMeasureSpec) {
        // 父容器宽度（dp），用于按两侧边距计算按钮宽度
        int width = DisplayUtil.px2dp(getContext(), MeasureSpec.getSize(widthMeasureSpec));

        LoginButton.LoginButtonStyle style = loginButton.getStyle();

        int marginLeft = style.getMarginLeft();
        int marginRight = style.getMarginRight();
        int buttonWidth = style.getWidth();
        int height = style.getHeight() > 0 ? style.getHeight() : 36;

        // 宽度未配置且两侧边距未都配置时用默认宽度；两侧边距都配置时按边距计算宽度
        if (buttonWidth <= 0 && (marginLeft <= 0 || marginRight <= 0)) {
            buttonWidth = 250;
        } else if (marginLeft > 0 && marginRight > 0) {
            buttonWidth = width - marginLeft - marginRight;
        }

        int widthSpec = MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(getContext(), buttonWidth), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(getContext(), height), MeasureSpec.EXACTLY);

        loginButton.measure(widthSpec, heightSpec);
    }


    /**
     * Unlike the other children, a positive offsetYBottom takes precedence over offsetY here. With
     * neither set, the row sits 16 dp above the bottom edge. The same clamping keeps it inside the
     * container.
     */
    private void layoutPrivacy(int width, int height, int centralX) {
        PrivacyView.PrivacyStyle style = privacyView.getStyle();
        int privacyWidth = privacyView.getMeasuredWidth();
        int privacyHeight = privacyView.getMeasuredHeight();

        int left = centralX - privacyWidth / 2;
        int right = centralX + privacyWidth / 2;

        int top;
        if (style.offsetY > 0 && style.offsetYBottom <= 0) {
            top = DisplayUtil.dp2px(getContext(), style.offsetY);
        } else if (style.offsetYBottom > 0) {
            top = height - privacyHeight - DisplayUtil.dp2px(getContext(), style.offsetYBottom);
        } else {
            int defaultOffsetY = DisplayUtil.dp2px(getContext(), 16.0F);
            top = height - privacyHeight - defaultOffsetY;
        }
        int bottom = top + privacyHeight;

        if (bottom > height) {
            bottom = height;
            top = height - privacyHeight;
        }
        if (top < 0) {
            top = 0;
            bottom = top + privacyHeight;
        }
        privacyView.layout(left, top, right, bottom);
    }

    void setLoginClickListener(OnClickListener listener) {
        loginButton.setOnClickListener(listener);
    }


    boolean isPrivacyChecked() {
        return privacyView.isChecked();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int centralX = width / 2;
        layoutLoginButton(width, height, centralX);
        layoutNumber(width, height, centralX);
        layoutPrivacy(width, height, centralX);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureLoginButton(widthMeasureSpec, heightMeasureSpec);
        measureNumber(widthMeasureSpec, heightMeasureSpec);
        measurePrivacy(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
