/*
 * Binds a list of MyVoucher items to list rows, styling every row by a view type fixed at
 * construction. Type 0 shows the about-to-tag text and hides the status image. Any other type
 * grays all text and shows a used or expired image. Rows are recycled through a ViewHolder stored
 * as the view's tag, and no row can be clicked or selected.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.adapter;

import app.account.core.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucher;

import java.util.List;

public class MyVoucherAdapter extends BaseAdapter {
	/**
	 * The caller's list is held by reference, so later changes to it show up after
	 * notifyDataSetChanged; a null list would fail in getCount.
	 */
	private List<MyVoucher> mList = null;
	private LayoutInflater mInflater;
	/**
	 * 0 selects the active styling; any other value selects the grayed styling for every row.
	 */
	private int mViewType;

	private Context mContext;

	/**
	 * The context is kept because getView resolves colors through its resources.
	 */
	public MyVoucherAdapter(Activity context, List<MyVoucher> dataList,
			int viewType) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = dataList;
		mViewType = viewType;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * The id is just the position, so ids do not stay with an item when the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		// 优惠券标题
		TextView my_vouchers_name;
		// 有效时间描述
		TextView my_vouchers_time_tip;
		// 范围
		TextView my_vouchers_range_tip;
		/**
		 * Filled from getValueTag, bound to the amount_tip id.
		 */
		TextView my_vouchers_totag;
		// 金额数量
		TextView my_vouchers_amount;
		/**
		 * Filled from getAboutToTag, bound to the tvtime id, and shown only in view type 0.
		 */
		TextView my_vouchers_abouttotag;
		// 元文字
		TextView my_vouchers_tv01;
		// 失效标签
		ImageView my_vouchers_tip;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the item root's layout params are not applied.
			convertView = mInflater.inflate(ResourceUtil.getLayout("mgp_sdk_3_0_fragment_myvoucher_item"), null);
			holder = new ViewHolder();
			holder.my_vouchers_name = (TextView) convertView
					.findViewById(ResourceUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvname"));
			holder.my_vouchers_time_tip = (TextView) convertView
					.findViewById(ResourceUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvtime_tip"));
			holder.my_vouchers_range_tip = (TextView) convertView
					.findViewById(ResourceUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvname_tip"));
			holder.my_vouchers_totag = (TextView) convertView
					.findViewById(ResourceUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvamount_tip"));
			holder.my_vouchers_amount = (TextView) convertView
					.findViewById(ResourceUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvamount"));
			holder.my_vouchers_abouttotag = (TextView) convertView
					.findViewById(ResourceUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvtime"));
			holder.my_vouchers_tv01 = (TextView) convertView
					.findViewById(ResourceUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tv01"));

			holder.my_vouchers_tip = (ImageView) convertView
					.findViewById(ResourceUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_usedim"));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each branch sets visibility and colors on the views it covers, so a recycled row never
		// keeps styling from an earlier bind.
		if (mViewType == 0) {
			holder.my_vouchers_abouttotag.setVisibility(View.VISIBLE);
			holder.my_vouchers_tip.setVisibility(View.GONE);
			holder.my_vouchers_name.setTextColor(mContext.getResources().getColor(ResourceUtil.getColor("mgp_acc_sdk_2_0_c10")));
			holder.my_vouchers_time_tip.setTextColor(mContext.getResources()
					.getColor(ResourceUtil.getColor("mgp_acc_gray")));
			holder.my_vouchers_range_tip.setTextColor(mContext.getResources().getColor(ResourceUtil.getColor("mgp_acc_sdk_2_0_c10")));
			holder.my_vouchers_totag
					.setTextColor(mContext.getResources().getColor(ResourceUtil.getColor("mgp_acc_gray")));
			holder.my_vouchers_amount.setTextColor(mContext.getResources().getColor(ResourceUtil.getColor("mgp_acc_red")));
			holder.my_vouchers_tv01.setTextColor(mContext.getResources().getColor(ResourceUtil.getColor("mgp_acc_red")));
			holder.my_vouchers_abouttotag.setText(mList.get(position)
					.getAboutToTag());
		} else {
			// The about-to-tag view is hidden here and its text is not updated.
			holder.my_vouchers_abouttotag.setVisibility(View.GONE);
			holder.my_vouchers_tip.setVisibility(View.VISIBLE);
			holder.my_vouchers_name.setTextColor(mContext.getResources().getColor(ResourceUtil.getColor("mgp_acc_sdk_2_0_c12")));
			holder.my_vouchers_time_tip.setTextColor(mContext.getResources().getColor(ResourceUtil.getColor("mgp_acc_sdk_2_0_c12")));
			holder.my_vouchers_range_tip.setTextColor(mContext.getResources().getColor(ResourceUtil.getColor("mgp_acc_sdk_2_0_c12")));
			holder.my_vouchers_totag.setTextColor(mContext.getResources().getColor(ResourceUtil.getColor("mgp_acc_sdk_2_0_c12")));
			holder.my_vouchers_amount.setTextColor(mContext.getResources().getColor(ResourceUtil.getColor("mgp_acc_sdk_2_0_c12")));
			holder.my_vouchers_tv01.setTextColor(mContext.getResources().getColor(ResourceUtil.getColor("mgp_acc_sdk_2_0_c12")));
			// A disabled type of 1 shows the used image; any other value, including 0, shows the
			// expired image.
			if (mList.get(position).getDisabledType() == 1) {
				holder.my_vouchers_tip.setImageResource(ResourceUtil.getDrawable("mgp_sdk_3_0_voucher_used"));
			} else {
				holder.my_vouchers_tip.setImageResource(ResourceUtil.getDrawable("mgp_sdk_3_0_voucher_expired"));
			}
		}
		// These texts are set in both modes and overwrite whatever a recycled row held.
		holder.my_vouchers_name.setText(mList.get(position).getBatchName());
		holder.my_vouchers_time_tip.setText(mList.get(position)
				.getDescription());
		holder.my_vouchers_range_tip.setText(mList.get(position).getExplain());
		holder.my_vouchers_totag.setText(mList.get(position).getValueTag());
		// Appending an empty string turns the value into text; an int passed straight to setText
		// would be read as a string resource id.
		holder.my_vouchers_amount.setText(mList.get(position).getValue() + "");

		return convertView;
	}

	/**
	 * Returning false for every position makes all rows non-clickable and non-selectable.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
