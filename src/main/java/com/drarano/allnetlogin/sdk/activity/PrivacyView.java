/*
 * Builds a horizontal consent row made of a check-box image followed by agreement text whose named
 * clauses are tappable links. A PrivacyStyle, usually filled from an AuthUiConfig, supplies text,
 * URLs, colours, sizes and images, with zero or empty values falling back to defaults. init() adds
 * both children, builds the spanned text and applies the initial checked image. SpanTouchListener
 * maps touches to ClickSpan objects, toggles their pressed colour and posts a delayed runnable on
 * release. Both children share one click listener built with this view.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;
import com.drarano.allnetlogin.sdk.util.DisplayUtil;

public final class PrivacyView extends LinearLayout {
    private TextView textView;
    private ImageView checkBox;
    private PrivacyStyle config;
    /**
     * Tracks the state last passed to setChecked; only the image shown depends on it here.
     */
    boolean checked = false;
    static final int defaultTextColor = Color.parseColor("#222222");
    static final int defaultClauseColor = Color.parseColor("#1296db");
    /**
     * The same listener instance is attached to both the check box and the text in init().
     */
    private OnClickListener clickListener = new PrivacyToggleListener(this);

    PrivacyView(Context context, PrivacyStyle config) {
        super(context);
        this.config = config;
        init();
    }

    /**
     * Swaps the check-box image to match the new state; must run after init() has created
     * checkBox.
     */
    final void setChecked(boolean isChecked) {
        checked = isChecked;
        String mCheckedImgPath = config.checkedImgPath;
        String mUncheckedImgPath = config.uncheckedImgPath;
        // fall back to the bundled check box images
        if (TextUtils.isEmpty(mCheckedImgPath) || TextUtils.isEmpty(mUncheckedImgPath)) {
            mCheckedImgPath = "mn_auth_defalut_choice_";
            mUncheckedImgPath = "mn_auth_defalut_choice";
        }
        int id;
        if (isChecked) {
            // Resolves the image by drawable resource name in the app's own package, so the
            // configured paths are resource names rather than file paths.
            id = getResources().getIdentifier(mCheckedImgPath, "drawable", getContext().getPackageName());
        } else {
            id = getResources().getIdentifier(mUncheckedImgPath, "drawable", getContext().getPackageName());
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        checkBox.setImageDrawable(drawable);
    }

    private void init() {
        setOrientation(HORIZONTAL);
        checkBox = new ImageView(getContext());
        textView = new TextView(getContext());
        addView(checkBox);
        addView(textView);
        // Zero counts as unset, so a configured colour of 0 (fully transparent) can't be requested
        // and gives the default dark grey instead.
        int baseColor = config.baseColor != 0 ? config.baseColor : defaultTextColor;
        textView.setTextColor(baseColor);
        buildText();
        // Text size is in sp; zero or negative falls back to 12.
        int privacyTextSize = config.privacyTextSize > 0 ? config.privacyTextSize : 12;
        textView.setTextSize(privacyTextSize);
        // Must follow the creation of checkBox above, since setChecked writes into it.
        setChecked(config.privacyState);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtil.dpToPx(getContext(), 5);
        // The box is 9dp square unless both configured sizes are positive; one positive value
        // alone is ignored.
        int width = 9;
        int height = 9;
        if (config.checkBoxImgWidth > 0 && config.checkBoxImgHeight > 0) {
            width = config.checkBoxImgWidth;
            height = config.checkBoxImgHeight;
        }
        width = DisplayUtil.dpToPx(getContext(), width);
        height = DisplayUtil.dpToPx(getContext(), height);
        params.width = width;
        params.height = height;
        checkBox.setLayoutParams(params);
        checkBox.setOnClickListener(clickListener);
        textView.setOnClickListener(clickListener);
    }

    /**
     * Concatenates prefix, privacy name, first clause, second clause and suffix, recording where
     * each linkable name starts so a ClickSpan can cover exactly it. Example: a 9-character
     * prefix, no privacyText and clauseName "Terms" gives clauseIndex 9 and a span over 9..14,
     * with no separator added.
     */
    private void buildText() {
        String privacyBefore = "";
        if (!TextUtils.isEmpty(config.privacyBefore))
            privacyBefore = config.privacyBefore;
        else
            privacyBefore = getResources().getString(R.string.mn_auth_privacy_text);
        StringBuilder builder = new StringBuilder(privacyBefore);
        int privacyIndex = -1;
        if (!TextUtils.isEmpty(config.privacyText)) {
            privacyIndex = builder.length();
            builder.append(config.privacyText);
        }
        int clauseIndex = -1, clause2Index = -1;
        if (!TextUtils.isEmpty(config.clauseName)) {
            // The "and" separator is inserted only if a privacy name precedes the first clause.
            if (privacyIndex >= 0)
                builder.append(getResources().getString(R.string.mn_auth_privacy_and));
            clauseIndex = builder.length();
            builder.append(config.clauseName);
        }
        if (!TextUtils.isEmpty(config.clauseName2)) {
            // This separator is appended whenever a second clause exists, even if nothing came
            // before it.
            builder.append(getResources().getString(R.string.mn_auth_privacy_and2));
            clause2Index = builder.length();
            builder.append(config.clauseName2);
        }
        if (!TextUtils.isEmpty(config.privacyEnd)) {
            builder.append(config.privacyEnd);
        }
        SpannableString spannableString = new SpannableString(builder);
        if (privacyIndex >= 0)
            spannableString.setSpan(new ClickSpan(config.privacyUrl), privacyIndex, privacyIndex + config.privacyText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (clauseIndex >= 0)
            spannableString.setSpan(new ClickSpan(config.clauseUrl), clauseIndex, clauseIndex + config.clauseName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (clause2Index >= 0)
            spannableString.setSpan(new ClickSpan(config.clauseUrl2), clause2Index, clause2Index + config.clauseName2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A custom touch listener is used in place of a movement method, so link taps are found by
        // hand.
        textView.setOnTouchListener(new SpanTouchListener());
        textView.setText(spannableString);
    }

    boolean isChecked() {
        return checked;
    }

    PrivacyStyle getConfig() {
        return config;
    }

    /**
     * Alias of getConfig.
     */
    PrivacyStyle getStyle() {
        return getConfig();
    }

    /**
     * Plain holder of display options; fields are read directly by PrivacyView and ClickSpan.
     */
    static final class PrivacyStyle {
        String privacyText;
        String privacyBefore;
        String privacyEnd;
        String privacyUrl;
        String clauseName;
        String clauseUrl;
        String clauseName2;
        String clauseUrl2;
        int baseColor;
        int clauseColor;
        String checkedImgPath;
        String uncheckedImgPath;
        int checkBoxImgWidth;
        int checkBoxImgHeight;
        int marginLeft;
        int marginRight;
        int offsetY;
        int offsetYBottom;
        int privacyTextSize;
        boolean privacyState = false;

        /**
         * Copies the listed options from the auth config; privacyText and privacyUrl are left
         * unset by this method.
         */
        static PrivacyStyle fromConfig(AuthUiConfig config) {
            PrivacyStyle style = new PrivacyStyle();
            style.clauseName = config.getClauseName();
            style.clauseUrl = config.getClauseUrl();
            style.clauseName2 = config.getClauseName2();
            style.clauseUrl2 = config.getClauseUrl2();
            style.baseColor = config.getClauseBaseColor();
            style.clauseColor = config.getClauseColor();
            style.privacyTextSize = config.getPrivacyTextSize();
            style.checkedImgPath = config.getCheckedImgPath();
            style.uncheckedImgPath = config.getUncheckedImgPath();
            style.checkBoxImgWidth = config.getCheckBoxImgWidth();
            style.checkBoxImgHeight = config.getCheckBoxImgHeight();
            style.marginLeft = config.getPrivacyMarginLeft();
            style.marginRight = config.getPrivacyMarginRight();
            style.offsetY = config.getPrivacyOffsetY();
            style.offsetYBottom = config.getPrivacyOffsetY_B();
            style.privacyState = config.isPrivacyState();
            style.privacyBefore = config.getPrivacyBefore();
            style.privacyEnd = config.getPrivacyEnd();
            return style;
        }

        public int getMarginLeft() {
            return marginLeft;
        }

        public int getMarginRight() {
            return marginRight;
        }

        /**
         * Padding getters return the margin values.
         */
        public int getPaddingLeft() {
            return getMarginLeft();
        }

        public int getPaddingRight() {
            return getMarginRight();
        }
    }

    /**
     * Returns true only when a DOWN or UP lands on a ClickSpan, consuming it; all other events
     * return false.
     */
    static class SpanTouchListener implements OnTouchListener {
        private SpanTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView textView = (TextView) v;
            CharSequence text = textView.getText();
            // Wraps the current text as a Spannable so getSpans can query it.
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(text);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to layout coordinates: e.g. a touch at x=50 with 10px
                // left padding and no scroll becomes x=40 in the text layout.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();
                x += textView.getScrollX();
                y += textView.getScrollY();
                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // A zero-width query at the touched character finds spans covering it; only the
                // first match is used.
                ClickSpan[] links = spanText.getSpans(off, off, ClickSpan.class);
                if (links.length != 0) {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            links[0].pressed = true;
                            // Redraw so updateDrawState shows the pressed colour.
                            textView.invalidate();
                            return true;
                        case MotionEvent.ACTION_UP:
                            links[0].pressed = false;
                            textView.invalidate();
                            // Posts a runnable built with the matched links 200ms after release.
                            textView.postDelayed(new ClickSpanRunnable(this, links, textView), 200);
                            return true;

                    }
                }
            }
            return false;
        }
    }

    /**
     * Inner class so it can read the enclosing view's config and context.
     */
    class ClickSpan extends URLSpan {
        private final int clauseColor;
        private final int baseColor;
        private boolean pressed = false;

        public ClickSpan(String url) {
            super(url);
            // Colours are resolved once at construction, using the same zero-means-default rule as
            // init().
            clauseColor = (config.clauseColor != 0 ? config.clauseColor : defaultClauseColor);
            baseColor = config.baseColor != 0 ? config.baseColor : defaultTextColor;
        }

        @Override
        public void onClick(View widget) {
            // Opens the span's URL in MnWebActivity using the view's context.
            MnWebActivity.start(getContext(), getURL());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // While pressed the link is drawn in the body colour, otherwise in the clause colour;
            // underline is always off.
            ds.setColor(pressed ? baseColor : clauseColor);
            ds.setUnderlineText(false);
        }
    }
}
