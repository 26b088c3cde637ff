/*
 * A ListView that can add a pull-to-refresh header and a load-more footer, chosen by three boolean
 * attributes read in the constructor through resource lookups by name. While idle, dragging down
 * at the top grows the header, and on release the header either starts refreshing or closes. When
 * it refreshes, state becomes REFRESHING and the drop-down listener is called. Load-more runs
 * through onBottom, reached from the footer button or from scrolling to the end, and the caller
 * ends it with onBottomComplete or removeFootView.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;

import java.util.List;

/**
 * 下拉刷新（头部为 MGPDropDownListHeaderView）、底部加载更多（按钮，或滑到底部自动加载）的列表。
 * 属性 isOpenDropDown、isOpenLoadMore、isAutoLoadOnBottom 决定打开哪些功能。
 */
public class MGPDropDownListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Pull handling in onTouchEvent runs only in STATE_IDLE; once REFRESHING, only setState brings
     * it back, not onDropDownComplete.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_REFRESHING = 1;

    private boolean isOpenDropDown;
    private boolean isOpenLoadMore;
    private boolean isAutoLoadOnBottom;

    private MGPDropDownListHeaderView headerView;
    private View footerView;
    private Button footerButton;
    private ProgressBar footerProgressBar;
    /**
     * Tracks whether footerView is currently attached, since removeFootView and onBottomComplete
     * detach and re-attach it.
     */
    private boolean hasFooter;
    /**
     * Keeps onBottom from starting a second load before onBottomComplete or removeFootView.
     */
    private boolean bottomLoading;

    private int state = STATE_IDLE;
    /**
     * -1 means no press recorded; it is reset on release, so a move without a fresh press never
     * pulls the header.
     */
    private float downY = -1;

    private OnDropDownListener onDropDownListener;
    private OnBottomListener onBottomListener;

    public interface OnDropDownListener {
        void onDropDown();
    }

    public interface OnBottomListener {
        void onBottomLoad();
    }

    public MGPDropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourcesUtil.init(context);
        // The styleable array is found by name at run time, so indexOf turns each attribute name
        // into its position in that array.
        int[] styleable = ResourcesUtil.getStyleableArray("mgp_drop_down_list_attr");
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        isOpenDropDown = a.getBoolean(indexOf(styleable, "isOpenDropDown"), false);
        isOpenLoadMore = a.getBoolean(indexOf(styleable, "isOpenLoadMore"), false);
        isAutoLoadOnBottom = a.getBoolean(indexOf(styleable, "isAutoLoadOnBottom"), false);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        if (isOpenDropDown) {
            headerView = new MGPDropDownListHeaderView(context, this);
            headerView.addView(inflater.inflate(ResourcesUtil.getLayout("mgp_pull_fresh_head"), headerView, false));
            if (context instanceof Activity) {
                headerView.setActivity((Activity) context);
            }
            // Added as not selectable, so taps on the header don't count as item clicks.
            addHeaderView(headerView, null, false);
        }
        if (isOpenLoadMore) {
            footerView = inflater.inflate(ResourcesUtil.getLayout("mgp_drop_down_list_footer"), this, false);
            footerButton = (Button) footerView.findViewById(ResourcesUtil.getId("drop_down_list_footer_button"));
            footerProgressBar = (ProgressBar) footerView.findViewById(ResourcesUtil.getId("drop_down_list_footer_pb"));
            footerButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBottom();
                }
            });
            addFooterView(footerView, null, false);
            // The footer starts attached whenever load-more is on.
            hasFooter = true;
        }
        setOnScrollListener(this);
    }

    /**
     * Finds the named attr's resource id in the styleable array by linear search; returns -1 when
     * it isn't there.
     */
    private int indexOf(int[] styleable, String attr) {
        int id = getResources().getIdentifier(attr, "attr", getContext().getPackageName());
        for (int i = 0; i < styleable.length; i++) {
            if (styleable[i] == id) {
                return i;
            }
        }
        return -1;
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        onDropDownListener = listener;
    }

    public void setOnBottomListener(OnBottomListener listener) {
        onBottomListener = listener;
    }

    /** 头部收起动画结束时由 MGPDropDownListHeaderView 设置 */
    void setState(int state) {
        this.state = state;
    }

    /** 下拉刷新结束，收起头部 */
    public void onDropDownComplete() {
        if (headerView != null) {
            // Leaves state as REFRESHING; the header calls setState to return it to idle.
            headerView.finishUpdate(STATE_IDLE, 0, this);
        }
    }

    /** 加载更多结束；还有下一页，底部保持（或恢复）显示 */
    public void onBottomComplete(List<?> list) {
        // The loading flag clears first, even when there is no footer.
        bottomLoading = false;
        if (footerView == null) {
            return;
        }
        // Re-attaches a footer that removeFootView took off, so paging can resume.
        if (!hasFooter) {
            addFooterView(footerView, null, false);
            hasFooter = true;
        }
        // The loading text set by onBottom stays on the button until setFooterBtnText changes it.
        footerProgressBar.setVisibility(View.GONE);
        footerButton.setEnabled(true);
    }

    /** 已是最后一页，移除底部 */
    public void removeFootView() {
        // Also clears the loading flag, so a later onBottomComplete can re-add the footer.
        bottomLoading = false;
        if (hasFooter) {
            removeFooterView(footerView);
            hasFooter = false;
        }
    }

    public void setFooterBtnText(int resId) {
        if (footerButton != null) {
            footerButton.setText(resId);
        }
    }

    private void onBottom() {
        // Does nothing while a load runs, when the footer is detached (always so with load-more
        // off), or with no listener.
        if (bottomLoading || !hasFooter || onBottomListener == null) {
            return;
        }
        bottomLoading = true;
        footerProgressBar.setVisibility(View.VISIBLE);
        footerButton.setText(ResourcesUtil.getString("mgp_drop_down_list_footer_loading_text"));
        footerButton.setEnabled(false);
        onBottomListener.onBottomLoad();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 列表有内容且底部露出时自动加载下一页
        if (isAutoLoadOnBottom && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The count check skips a list holding only header and footer; e.g. one of each and no
            // data gives totalItemCount 2, so nothing loads. onScroll fires repeatedly at the
            // bottom, and bottomLoading keeps that to one load.
            onBottom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a header, or while refreshing, the touch goes straight to ListView.
        if (headerView != null && state == STATE_IDLE) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 列表在顶部时，下拉距离的一半作为头部高度
                    if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getY() > downY) {
                        // E.g. a press at y 100 moved to y 260 sets the header height to 80;
                        // returning true stops the list from scrolling while pulling.
                        headerView.setHeaderHeight((int) ((ev.getY() - downY) / 2));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    // The header decides through isNeedUpdate whether the pull went far enough to
                    // refresh; otherwise close(-1) collapses it.
                    if (headerView.isNeedUpdate()) {
                        state = STATE_REFRESHING;
                        headerView.startUpdate();
                        if (onDropDownListener != null) {
                            onDropDownListener.onDropDown();
                        }
                    } else {
                        headerView.close(-1);
                    }
                    break;
            }
        }
        // Presses, releases and moves that aren't pulls still reach ListView for normal scrolling
        // and clicks.
        return super.onTouchEvent(ev);
    }
}
