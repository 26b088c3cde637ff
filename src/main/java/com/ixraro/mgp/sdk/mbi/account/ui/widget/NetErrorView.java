/*
 * Builds a vertically stacked, centered error panel entirely in code, with no layout XML: an
 * image, two single-line hint texts and a refresh button. Every color, size, string, drawable and
 * id is resolved by name through ResourceUtil while the view is being constructed. init adds the
 * children one after another, so the order of its calls is the on-screen order from top to bottom.
 * Only the button is kept in a field, so callers reach it through getRefreshBtn or getRefreshBtnId
 * to attach their own refresh action.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import app.account.core.ResourceUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网络加载失败视图
 * 该视图用于显示没有网络的情况    自添加刷新按钮
 */
public class NetErrorView extends LinearLayout {

    private static final int MAX_FONT_SIZE = 24;
    private static final int SMALL_FONT_SIZE = 18;
    private Button mRefreshBtn;
    private Context mContext;

    public NetErrorView(Context context) {
        super(context);
        init(context);
        // Assigned after init returns, so mContext is still null while the children are built;
        // init and its helpers use the context parameter instead.
        mContext = context;
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mContext = context;
    }

    /**
     * 初始化
     */
    private void init(Context context) {

        // On a LinearLayout, gravity centers the whole stack of children both horizontally and
        // vertically within this view.
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        // Each helper ends with addView, so swapping two of these calls swaps those children on
        // screen.
        initImageView(context);
        initFirstTV(context);
        initSecondTV(context);
        initRefreshBtn(context);

    }

    /**
     * 初始化第一个TextView
     */
    private void initFirstTV(Context context) {

        TextView mFirstTV = new TextView(context);
        // Both hint texts use this same color resource, resolved by name at runtime.
        mFirstTV.setTextColor(getResources().getColor(ResourceUtil.getColorId("mgp_acc_net_error_tv_color1")));
        float tvSize = getResources().getDimension(ResourceUtil.getDimenId("mgp_acc_sdk_2_0_text_size_F32"));
        // getDimension already returns pixels, so the unit must be PX; the default SP unit would
        // scale the size a second time.
        mFirstTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
        mFirstTV.setSingleLine(true);
        mFirstTV.setText(ResourceUtil.getStringId("mgp_sdk_2_0_net_error_hint1"));
        LayoutParams mLayoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // getDimensionPixelOffset truncates to an int because layout margins are whole pixels;
        // this gap separates the first hint from the image above it.
        mLayoutParams1.topMargin = getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_acc_net_error_tv1_margin_top"));
        mFirstTV.setLayoutParams(mLayoutParams1);
        addView(mFirstTV);

    }

    /**
     * 初始化ImageView
     */
    private void initImageView(Context context) {

        ImageView mImageView = new ImageView(context);
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        mImageView.setLayoutParams(mLayoutParams);
        // FIT_CENTER together with adjustViewBounds lets the wrap_content image keep the
        // drawable's aspect ratio instead of stretching.
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setImageResource(ResourceUtil.getDrawableId("mgp_common_net_error_pic"));

        addView(mImageView);
    }

    /**
     * 设置刷新按钮
     */
    private void initRefreshBtn(Context context) {
        mRefreshBtn = new Button(context);
        // The id is looked up by name so that a click handler can compare it with getRefreshBtnId.
        mRefreshBtn.setId(ResourceUtil.getId("mgp_net_error_refresh_btn_id"));
        // 设置布局属性
        LayoutParams mLayoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Margin spacing the button below the second hint; the padding that follows uses one value
        // for left and right and another for top and bottom.
        mLayoutParams2.topMargin = getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_acc_net_error_btn_margin_top"));
        mRefreshBtn.setLayoutParams(mLayoutParams2);
        // 设置内边距
        mRefreshBtn.setPadding(
                getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_acc_net_error_btn_padding_left_right")),
                getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_acc_net_error_btn_padding_top_bottom")),
                getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_acc_net_error_btn_padding_left_right")),
                getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_acc_net_error_btn_padding_top_bottom")));
        mRefreshBtn.setBackgroundResource(ResourceUtil.getDrawableId("mgp_confirm_btn_xbg"));
        // Same F32 size as the first hint, so the button label matches the main message.
        float mTextSize1 = getResources().getDimension(ResourceUtil.getDimenId("mgp_acc_sdk_2_0_text_size_F32"));
        mRefreshBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize1);
        mRefreshBtn.setText(ResourceUtil.getStringId("mgp_sdk_2_0_refresh"));
        addView(mRefreshBtn);

    }

    /**
     * 初始化第二个TextView
     */
    private void initSecondTV(Context context) {
        TextView mSecondTV = new TextView(context);
        // 设置布局属性
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("mgp_acc_net_error_tv2_margin_top"));
        mSecondTV.setLayoutParams(layoutParams);

        // 设置颜色 文字大小
        mSecondTV.setTextColor(getResources().getColor(ResourceUtil.getColorId("mgp_acc_net_error_tv_color1")));
        // F24 is used here in place of the F32 of the first hint, giving the secondary line its
        // own text size.
        float tvsize = getResources().getDimension(ResourceUtil.getDimenId("mgp_acc_sdk_2_0_text_size_F24"));
        mSecondTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvsize);
        // 设置文字内容
        mSecondTV.setSingleLine(true);
        mSecondTV.setText(ResourceUtil.getStringId("mgp_sdk_2_0_net_error_hint2"));
        addView(mSecondTV);
    }

    /**
     * 返回刷新按钮
     */
    public Button getRefreshBtn() {
        // Never null after construction, because both constructors run init, which creates the
        // button.
        return mRefreshBtn;
    }

    public int getRefreshBtnId() {
        // Returns the id assigned in initRefreshBtn, not an id generated by the framework.
        return mRefreshBtn.getId();
    }

}
