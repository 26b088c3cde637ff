/*
 * Hosts the registration dialog as a ViewPager with a phone-number page and, unless the only_phone
 * argument is set, a username page; the user switches between them by swiping or by tapping the
 * two tab labels. initView reads the arguments before it builds the pages, because mOnlyPhone
 * decides both whether the user tab and cursor are hidden and how many pages MyPagerAdapter holds.
 * Selecting a page slides the cursor, recolors the tabs and records viewPosition, which onClick
 * later uses to pick the tracking page name. Selecting the username page also fetches a suggested
 * account under a loading dialog, and that page's login results are forwarded to
 * fragmentHandleAble.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import account.request.LoginApi;
import app.account.core.AccountLogger;
import app.account.core.MbiTracker;
import app.account.core.ResourceUtil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouAccount;
import com.ixraro.mgp.sdk.security.CYSecurity;

import java.util.ArrayList;

/**
 * 注册容器对话框
 *
 */
public class RegisterContainerDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	/** 返回按钮 **/
	private ImageButton mBackBtn;

	/** 关闭按钮 **/
	private ImageButton mCloseBtn;

	/** 手机号注册 切换文本TextView **/
	private TextView mPhoneTv;

	/** 用户账号注册 切换文本TextView **/
	private TextView mUserTv;

	/** 水平滚动光标 **/
	private ImageView cursor;

	/** 水平滚动ViewPager **/
	private ViewPager mPager;

	/** 手机号注册Fragment **/
	private RegisterForPhoneFragment mRegisterForPhoneFragment = new RegisterForPhoneFragment() {
		// Called by the phone page after the auth code request succeeds, with the phone number
		// already stripped of spaces.
		@Override
		void onPhoneCodeSuccess(String phoneNum) {
			Bundle arg = new Bundle();
			arg.putString("phone", phoneNum);
		}
	};

	/** 用户名注册Fragment **/
	private RegisterForUserFragment mRegisterForUserFragment;

	/** 视图切换 当前所处位置 **/
	private int viewPosition;
	/**
	 * Page indexes matching the pager positions; viewPosition starts at 0, so before any page is
	 * selected the phone-page tracking name is used.
	 */
	private final int LEFT_VIEW = 0;
	private final int RIGHT_VIEW = 1;

	/** 用于标志游戏游戏是否用的是手机号注册 **/
	private boolean mOnlyPhone = false;
	
	/**
	 * Read from the phone_auth argument and passed to the username page's constructor.
	 */
	private boolean mPhoneType = false;

	/**
	 * 解密用户账号密码
	 */
	private String decodePassword(String inputPwd) {
		// The exception is only logged, so a failed decryption returns null to the caller instead
		// of throwing.
		String result = null;
		try {
			result = CYSecurity.getInstance().decrypt(null, inputPwd);
		} catch (Exception e) {
			AccountLogger.log(e);
		}
		return result;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by resource name at runtime, so each branch compares against a
		// resolved id rather than a constant; back dismisses only this dialog, while close asks
		// the host to finish the activity.
		if (v.getId() == ResourceUtil.getId("mgp_sdk_2_0_register_container_back_ImageButton")) {
			if (viewPosition==LEFT_VIEW) {
				MbiTracker.reportPageBtn(mActivity, "cymobile_phone_register", "back");
			}else if (viewPosition==RIGHT_VIEW){
				MbiTracker.reportPageBtn(mActivity, "cymobile_name_register", "back");
			}

			// 关闭当前dialog
			this.dismiss();
		} else if (v.getId() == ResourceUtil.getId("mgp_sdk_2_0_register_container_close_ImageButton")) {
			if (viewPosition==LEFT_VIEW) {
				MbiTracker.reportPageBtn(mActivity, "cymobile_phone_register", "close");
			}else if (viewPosition==RIGHT_VIEW){
				MbiTracker.reportPageBtn(mActivity, "cymobile_name_register", "close");
			}

			// 返回游戏
			fragmentHandleAble.finishActivity();
		} else if (v.getId() == ResourceUtil.getId("mgp_sdk_2_0_register_container_phone_TextView")) {
			// 手机号注册文本切换
			mPager.setCurrentItem(0);
		} else if (v.getId() == ResourceUtil.getId("mgp_sdk_2_0_register_container_user_TextView")) {
			// 用户账号注册文本切换
			mPager.setCurrentItem(1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_dialog_register_container"), container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	private void initView(View view) {
		this.mBackBtn = (ImageButton) view
				.findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_container_back_ImageButton"));
		this.mCloseBtn = (ImageButton) view
				.findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_container_close_ImageButton"));
		this.mPhoneTv = (TextView) view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_container_phone_TextView"));
		this.mUserTv = (TextView) view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_container_user_TextView"));
		this.cursor = (ImageView) view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_container_cursor_ImageView"));

		// 绑定事件
		this.mBackBtn.setOnClickListener(this);
		this.mCloseBtn.setOnClickListener(this);
		this.mPhoneTv.setOnClickListener(this);
		this.mUserTv.setOnClickListener(this);

		// Without arguments both flags stay false, which gives two pages with the user tab
		// visible.
		Bundle arg = getArguments();
		if (arg != null) {
			this.mOnlyPhone = arg.getBoolean("only_phone");
			this.mPhoneType = arg.getBoolean("phone_auth");
		}

		if (this.mOnlyPhone) {
			this.mUserTv.setVisibility(View.GONE);
			this.cursor.setVisibility(View.GONE);
		}

		// Built here rather than as a field initializer because it needs mPhoneType from the
		// arguments; it must exist before the adapter below, whose constructor reads this field.
		this.mRegisterForUserFragment = new RegisterForUserFragment(this.mPhoneType) {
			@Override
			void onLoginResult(boolean success, String token, String username, String password, String userCast) {
				// On success the account is first reported as registered and then handled as a
				// login, both with the user cast prefixed by "TYPE:E"; on failure only the login
				// result is passed, with null credentials.
				if (success) {
					fragmentHandleAble.onRegisterSuccess(username,password,"TYPE:E"+userCast);
					fragmentHandleAble.handleLoginResult(success, token, username, password, "TYPE:E"+userCast,"o");
				} else {
					fragmentHandleAble.handleLoginResult(success, token, null, null, null,"o");
				}
			}
		};

		this.mPager = (ViewPager) view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_container_ViewPager"));
		this.mPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
		this.mPager.setCurrentItem(0);
		// The listener is attached after the first setCurrentItem(0), so that call does not
		// trigger the cursor animation or the account fetch.
		this.mPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// A register_mode of "user" switches pages after the listener is attached, so it runs the
		// same recoloring, cursor slide and account fetch as a swipe.
		if (arg != null && "phone".equals(arg.getString("register_mode"))) {
			mPager.setCurrentItem(0);
		}else if (arg != null && "user".equals(arg.getString("register_mode"))) {
			mPager.setCurrentItem(1);
		}
	}

	/**
	 * 设置滑动切换的适配器
	 *
	 */
	class MyPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Holds the phone page at index 0 and, when mOnlyPhone is false, the user page at index 1,
		 * so the pager has one or two pages and the indexes match LEFT_VIEW and RIGHT_VIEW.
		 */
		public ArrayList<Fragment> mFragmentList;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			mFragmentList = new ArrayList<Fragment>();
			mFragmentList.add(mRegisterForPhoneFragment);
			if (!mOnlyPhone) {
				mFragmentList.add(mRegisterForUserFragment);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			return this.mFragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return this.mFragmentList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed whenever
			// notifyDataSetChanged is called, so it recreates pages instead of reusing them.
			return super.POSITION_NONE;
		}
	}

	/**
	 * ViewPager的监听事件类
	 *
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// Position 0 slides the cursor left, makes the phone tab black and the user tab grey;
			// position 1 does the reverse and also starts the account fetch.
			switch (position) {
			case 0:
				animation = AnimationUtils.loadAnimation(mActivity,
						ResourceUtil.getAnimId("mgp_sdk_2_0_dialog_register_translate_left"));

				mPhoneTv.setTextColor(Color.parseColor("#000000"));
				mUserTv.setTextColor(Color.parseColor("#bcbcbc"));
				// 记录该视图的位置
				viewPosition = LEFT_VIEW;
				break;
			case 1:
				animation = AnimationUtils.loadAnimation(mActivity,
						ResourceUtil.getAnimId("mgp_sdk_2_0_dialog_register_translate_right"));

				mUserTv.setTextColor(Color.parseColor("#000000"));
				mPhoneTv.setTextColor(Color.parseColor("#bcbcbc"));

				// 自动获取用户名与密码，并分别填充到相应的文本框中
				final String label = LoginApi.getInstance().autoGetAccount(
						new LoginApi.Callback<ChengYouAccount>() {
							@Override
							public void onFailed(String error) {
								Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ChengYouAccount t) {
								// The stored password is decrypted before it goes into the field,
								// so a failed decryption leaves null as the field text.
								String username = t.getCn();
								String password = t.getPassword();
								mRegisterForUserFragment.getmAccountET().setText(username);
								mRegisterForUserFragment.getmPasswordET().setText(decodePassword(password));
							}

							@Override
							public void onFinish() {
								fragmentHandleAble.dismissLoading();
							}
						});

				fragmentHandleAble.showLoading(mActivity.getString(ResourceUtil.getStringId("mgp_sdk_2_0_loading_loading")),
						new LoadingDialogFragment.OnCancelListener() {
							@Override
							public void onCancel() {
								LoginApi.getInstance().cancelRequests(label);
							}
						});

				// 记录该视图的位置
				viewPosition = RIGHT_VIEW;
				break;
			}

			// setFillAfter keeps the cursor at the end of the 300 ms slide instead of snapping
			// back to where it started.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
	}

}
