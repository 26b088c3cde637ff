/*
 * Tab strip for a ViewPager. setTabItemTitles builds one equal-width TextView per title, and a
 * click on a tab selects its page; setViewPager links the pager. Scroll callbacks store the page
 * and its fractional offset and trigger a redraw, so the underline drawn in dispatchDraw slides
 * between tabs, while page selection recolours the titles. Call setTabItemTitles before
 * setViewPager, because highlighting only affects children that already exist.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * ViewPager 的标签条：每页一个等宽标题，点击切页；当前页标题高亮，底部横线随滑动移动
 */
public class MGPViewPagerIndicator extends LinearLayout {
    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFFFF7A00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private ViewPager viewPager;
    private int position;
    private float offset;

    public MGPViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(COLOR_SELECTED);
        // Two density-independent pixels rounded to whole pixels: a density of 2.75 gives 5.5 +
        // 0.5 = 6.
        lineHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        // A LinearLayout skips its own drawing by default; this lets dispatchDraw paint the
        // underline.
        setWillNotDraw(false);
    }

    public void setTabItemTitles(List<String> titles) {
        // Rebuilding starts from an empty strip, so calling this again replaces the old tabs.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            tab.setTextColor(COLOR_NORMAL);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the strip equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setViewPager(ViewPager pager, int pos) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float pageOffset, int pixels) {
                // The page and offset are kept in step with dragging, and invalidating repaints
                // the underline at the new offset.
                position = page;
                offset = pageOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int page) {
                highlight(page);
            }
        });
        pager.setCurrentItem(pos);
        // Sets the initial underline position and colours without waiting for a pager callback.
        position = pos;
        highlight(pos);
    }

    private void highlight(int page) {
        // Every child is treated as a TextView, as built by setTabItemTitles.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == page ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no tabs nothing is drawn.
        if (getChildCount() > 0) {
            // Each tab gets an equal share of the width: 900 px across 3 tabs gives 300.
            float width = (float) getWidth() / getChildCount();
            // Page 1 scrolled halfway (offset 0.5) places the line from 1.5 × 300 = 450 to 750 px.
            float left = (position + offset) * width;
            canvas.drawRect(left, getHeight() - lineHeight, left + width, getHeight(), paint);
        }
    }
}
