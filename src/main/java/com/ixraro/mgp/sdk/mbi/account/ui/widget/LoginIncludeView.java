/*
 * Routes clicks on a shared login panel's title and bottom buttons to login flows, and controls
 * which of those buttons and title parts are visible. The static methods take the calling
 * activity, a page name for tracking and a FragmentHandleAble. Most of them report the tap through
 * MbiTracker, then ask the handler to switch to a named login dialog. QQ and WeChat hand off to
 * their helpers, and tourist login calls LoginApi directly. The instance methods keep view
 * references that initTitleIncludeView and initBottomIncludeView look up in the one shared
 * instance from getInstance. The init methods must run before the methods that change visibility
 * or text.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import app.account.core.MbiTracker;
import app.account.core.ResourceUtil;
import app.account.core.TencentHelper;
import app.account.core.WeChatLogin;
import account.request.LoginApi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.ui.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.ui.LoadingDialogFragment;
import com.drarano.allnetlogin.sdk.AuthManager;

public class LoginIncludeView {

		/**
		 * Records the tap as "cypass", then asks the handler for the LOGIN_IXRARO dialog.
		 * switchLoginFlag travels in the bundle under account_union_login for that dialog to read.
		 */
		public static void IxraroLogin(Activity activityPara, String activeName, FragmentHandleAble fragmentHandleAblePara, boolean switchLoginFlag) {
			MbiTracker.reportPageBtn(activityPara, activeName, "cypass");
			Bundle bundle = new Bundle();
			bundle.putBoolean("account_union_login", switchLoginFlag);
			fragmentHandleAblePara.switchDialog("LOGIN_IXRARO", bundle);
		}

		/**
		 * Same pattern as IxraroLogin, tracked as "cymobile_login" and opening LOGIN_CHENGYOU.
		 */
		public static void ChengyouLogin(Activity activityPara, String activeName, FragmentHandleAble fragmentHandleAblePara, boolean switchLoginFlag) {
			MbiTracker.reportPageBtn(activityPara, activeName, "cymobile_login");
			Bundle bundle = new Bundle();
			bundle.putBoolean("account_union_login", switchLoginFlag);
			fragmentHandleAblePara.switchDialog("LOGIN_CHENGYOU", bundle);
		}

		/**
		 * Same pattern, tracked as "dj" and opening LOGIN_DAOJIAN.
		 */
		public static void DjLogin(Activity activityPara, String activeName, FragmentHandleAble fragmentHandleAblePara, boolean switchLoginFlag) {
			MbiTracker.reportPageBtn(activityPara, activeName, "dj");
			Bundle bundle = new Bundle();
			bundle.putBoolean("account_union_login", switchLoginFlag);
			fragmentHandleAblePara.switchDialog("LOGIN_DAOJIAN", bundle);
		}

		/**
		 * Same pattern, opening LOGIN_JINGANG.
		 */
		public static void JGLogin(Activity activityPara, String activeName, FragmentHandleAble fragmentHandleAblePara, boolean switchLoginFlag) {
			MbiTracker.reportPageBtn(activityPara, activeName, "dj");
			Bundle bundle = new Bundle();
			bundle.putBoolean("account_union_login", switchLoginFlag);
			fragmentHandleAblePara.switchDialog("LOGIN_JINGANG", bundle);
		}

		/**
		 * With an activity, TencentHelper runs the login with the "switch" source and the handler,
		 * so the handler gets the outcome. Otherwise the handler at once receives a failed result
		 * tagged "q" with no message, uid or token.
		 */
		public static void QQLogin(Activity activityPara, String activeName, FragmentHandleAble fragmentHandleAblePara, boolean switchLoginFlag) {
			MbiTracker.reportPageBtn(activityPara, activeName, "QQ");
			if (activityPara != null) {
				TencentHelper.getInstance().login(activityPara, "switch", fragmentHandleAblePara, switchLoginFlag);
			} else {
				if (switchLoginFlag) {
					activityPara.finish();
				}
				fragmentHandleAblePara.handleLoginResult(false, null, null, null, null, "q");
			}
		}

		/**
		 * Starts the tourist registration request first, then shows a cancellable loading dialog.
		 * The label returned by touristRegister identifies that request, so cancelling the dialog
		 * can abort it.
		 */
		public static void TouristsLogin(final Activity mActivity, final String activeName,
				final FragmentHandleAble fragmentHandleAble) {
			MbiTracker.reportPageBtn(mActivity, activeName, "visitors_login");
			// The label is final so the cancel listener below can capture it.
			final String label = LoginApi.getInstance().touristRegister(new LoginApi.Callback<ChengYouLogin>() {

				@Override
				public void onSuccess(ChengYouLogin model) {
					// The auth activity is closed before the result is passed on.
					AuthManager.finishAuthActivity(mActivity);
					String uid = model.getUid();
					String token = model.getToken();
					String cn = model.getCn();
					String msg = mActivity
							.getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success"));

					// The login type carries the server's cn value, for example cn "7" gives
					// "TYPE:T7". The last argument is the plain "TYPE:T" tag.
					fragmentHandleAble.handleLoginResult(true, msg, uid, token, "TYPE:T" + cn, "TYPE:T" );

				}

				@Override
				public void onFailed(String message) {
					// A failure only shows the server message as a toast; the handler gets no
					// result here.
					if (mActivity != null) {
						Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFinish() {
					// The loading dialog is hidden from onFinish, not from onSuccess or onFailed.
					fragmentHandleAble.dismissLoading();
				}
			});
			fragmentHandleAble.showLoading(null, new LoadingDialogFragment.OnCancelListener() {

				@Override
				public void onCancel() {
					LoginApi.getInstance().cancelRequests(label);
				}
			});

		}

		/**
		 * Unlike QQ, this takes no switchLoginFlag. With an activity it logs in only when WeChat
		 * is installed. Otherwise it shows a toast from a string resource id, and the handler gets
		 * nothing. Without an activity the handler gets a failed result tagged "wx".
		 */
		public static void WeChatLogin(Activity activityPara, String activeName, FragmentHandleAble fragmentHandleAblePara) {
			MbiTracker.reportPageBtn(activityPara, activeName, "WeChat");
			if (activityPara != null) {
				WeChatLogin instance = WeChatLogin.getInstance();
				if (instance.checkWxInstalled(activityPara)) {
					instance.login(activityPara, "switch", fragmentHandleAblePara);
				} else {
					Toast.makeText(activityPara,
							ResourceUtil.getStringId("mgp_sdk_3_0_login_wexin_uninstalled"),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				fragmentHandleAblePara.handleLoginResult(false, null, null, null, null, "wx");
			}
		}

	/**
	 * Only the Chengyou, Ixraro, Daojian, QQ and Jingang buttons close the fragment and auth
	 * activity. Tourist and WeChat clicks leave them open.
	 */
	public static void dismissAuthAndFragment(Activity mActivity, View v, DialogFragment fragment) {

		// Ids are resolved by name on each call. The tourist, WeChat and close ids fall outside
		// this list.
		if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_chengyou_Button")
				|| v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_ixraro_Button")
				|| v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_daojian_Button")
				|| v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_qq_ImageButton")
				|| v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_jingang_ImageButton")) {

			fragment.dismiss();
			AuthManager.finishAuthActivity(mActivity);
		}

	}

	/**
	 * Returns the single eagerly created instance, so every screen that calls the init methods
	 * replaces the same view fields.
	 */
	public static LoginIncludeView getInstance() {
		return loginIncludeView;
	}

	/**
	 * Dispatches one click by view id; the page name is passed on for tracking. Close reports
	 * "close", then finishes both the activity and the auth activity. Ids not listed, such as the
	 * back button, do nothing here.
	 */
	public static void setIncludeViewOnClick(Activity activityPara, View v,
			String activity, FragmentHandleAble fragmentHandleAblePara, boolean switchLoginFlag) {
		if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton")) {
			MbiTracker.reportPageBtn(activityPara, activity, "close");
			activityPara.finish();
			AuthManager.finishAuthActivity(activityPara);
		} else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_touris_Button")) {
			TouristsLogin(activityPara, activity, fragmentHandleAblePara);
		} else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_chengyou_Button")) {
			ChengyouLogin(activityPara, activity, fragmentHandleAblePara, switchLoginFlag);
		} else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_ixraro_Button")) {
			IxraroLogin(activityPara, activity, fragmentHandleAblePara, switchLoginFlag);
		} else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_daojian_Button")) {
			DjLogin(activityPara, activity, fragmentHandleAblePara, switchLoginFlag);
		} else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_qq_ImageButton")) {
			QQLogin(activityPara, activity, fragmentHandleAblePara, switchLoginFlag);
		} else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_weixin_ImageButton")) {
			WeChatLogin(activityPara, activity, fragmentHandleAblePara);
		} else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_include_login_jingang_ImageButton")) {
			JGLogin(activityPara, activity, fragmentHandleAblePara, switchLoginFlag);
		}
	}

	private static LoginIncludeView loginIncludeView = new LoginIncludeView();

	private Button mTourisBtn;
	private Button mChengYouBtn;
	private Button mDaoJianBtn;
	private Button mIxraRoBtn;
	private Button mQQBtn;
	private Button mWeiXinBtn;
	private Button mJinGangBtn;
	private ImageButton mCloseBtn;
	private ImageButton mBackBtn;
	private LinearLayout mBackLogoLayout;
	private ImageView mLogoImg;
	private TextView mBackTextView;
	private TextView mTitleTv;
	private TextView mTitleView;
	/**
	 * String resource id for the back title. 0 means none was set, so the title text is left as it
	 * is.
	 */
	private int mBackTitle;

	/**
	 * Does nothing until initTitleIncludeView has found the title view.
	 */
	public void changeLoginIncludeViewTitleTv() {
		if (mTitleTv != null) {
			mTitleTv.setText(ResourceUtil.getStringId("mgp_sdk_2_0_switch_account_str_3"));
		}
	}

	/**
	 * All seven ids must exist in the inflated view, because the listeners are attached without
	 * null checks. One listener serves every button and is expected to tell them apart by id, as
	 * setIncludeViewOnClick does.
	 */
	public void initBottomIncludeView(View inflate, View.OnClickListener onClickListener) {
		mTourisBtn = (Button) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_login_touris_Button"));
		mChengYouBtn = (Button) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_login_chengyou_Button"));
		mDaoJianBtn = (Button) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_login_daojian_Button"));
		mIxraRoBtn = (Button) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_login_ixraro_Button"));
		mQQBtn = (Button) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_login_qq_ImageButton"));
		mWeiXinBtn = (Button) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_login_weixin_ImageButton"));
		mJinGangBtn = (Button) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_login_jingang_ImageButton"));
		mTourisBtn.setOnClickListener(onClickListener);
		mChengYouBtn.setOnClickListener(onClickListener);
		mDaoJianBtn.setOnClickListener(onClickListener);
		mIxraRoBtn.setOnClickListener(onClickListener);
		mQQBtn.setOnClickListener(onClickListener);
		mWeiXinBtn.setOnClickListener(onClickListener);
		mJinGangBtn.setOnClickListener(onClickListener);
	}

	/**
	 * Only close and back get the click listener; the other views are kept for the visibility
	 * methods.
	 */
	public void initTitleIncludeView(View inflate, View.OnClickListener onClickListener) {
		mCloseBtn = (ImageButton) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton"));
		mBackBtn = (ImageButton) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_title_back_ImageButton"));
		mBackLogoLayout = (LinearLayout) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_title_back_Layout"));
		mLogoImg = (ImageView) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_title_logo_ImageView"));
		mBackTextView = (TextView) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_title_back_TextView"));
		mTitleTv = (TextView) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_login_title_tv"));
		mTitleView = (TextView) inflate.findViewById(ResourceUtil.getId("mgp_sdk_4_0_include_title_logo_TextView"));
		mCloseBtn.setOnClickListener(onClickListener);
		mBackBtn.setOnClickListener(onClickListener);
	}

	/**
	 * Hides the back arrow and the logo and shows the back layout, filling its text from
	 * mBackTitle when one is set. Only mBackBtn is null-checked, so the other title views are
	 * assumed found by the same init call.
	 */
	public void setBackBtnHidden() {

		if (mBackBtn != null) {
			mBackBtn.setVisibility(View.GONE);
			mBackLogoLayout.setVisibility(View.VISIBLE);
			mLogoImg.setVisibility(View.GONE);
			if(mBackTitle != 0){
				mBackTextView.setText(mBackTitle);	
			}
		}

	}

	/**
	 * The reverse of setBackBtnHidden: the arrow shows and the back layout hides. The back title,
	 * if set, goes to the logo title view instead and makes it visible.
	 */
	public void setBackBtnOpen() {
		if(mBackBtn != null){
			mBackBtn.setVisibility(View.VISIBLE);
			mBackLogoLayout.setVisibility(View.GONE);
			mLogoImg.setVisibility(View.GONE);
			if (mBackTitle != 0) {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(mBackTitle);
			}
		}
	}

	/**
	 * Store this before calling setBackBtnHidden or setBackBtnOpen, which read it when they run.
	 */
	public void setBackTitle(int backTitle) {
		mBackTitle = backTitle;
	}

	/**
	 * Does nothing before initTitleIncludeView.
	 */
	public void setCloseBtnHidden() {

		if (mCloseBtn != null) {
			mCloseBtn.setVisibility(View.GONE);
		}

	}

	/**
	 * Each true flag hides one button and adds one to the count; an absent key reads as false. For
	 * example, only hidden_qq_account and hidden_wx_account true hides two buttons, the count is
	 * 2, and the result is false. The title still changes because Chengyou stays visible. A null
	 * bundle hides nothing and returns false. The buttons are used without null checks, so
	 * initBottomIncludeView must run first.
	 */
	public boolean setOtherLoginIconState(Bundle bundle) {
		boolean flag = false;
		int hiddenFlagCount = 0;
		if (bundle != null) {
			if (bundle.getBoolean("hidden_ty_account")) {
				mTourisBtn.setVisibility(View.GONE);
				hiddenFlagCount++;
			}
			// The keys map to buttons as coded: hidden_ey_account hides Chengyou and
			// hidden_cy_account hides Ixraro.
			if (bundle.getBoolean("hidden_ey_account")) {
				mChengYouBtn.setVisibility(View.GONE);
				hiddenFlagCount++;
			}else{
				// Any visible Chengyou, Daojian, Ixraro or Jingang button switches the title
				// text. Repeated calls set the same string.
				changeLoginIncludeViewTitleTv();
			}
			if (bundle.getBoolean("hidden_dj_account")) {
				mDaoJianBtn.setVisibility(View.GONE);
				hiddenFlagCount++;
			}else{
				changeLoginIncludeViewTitleTv();
			}
			if (bundle.getBoolean("hidden_cy_account")) {
				mIxraRoBtn.setVisibility(View.GONE);
				hiddenFlagCount++;
			}else{
				changeLoginIncludeViewTitleTv();
			}
			if (bundle.getBoolean("hidden_qq_account")) {
				mQQBtn.setVisibility(View.GONE);
				hiddenFlagCount++;
			}
			if (bundle.getBoolean("hidden_wx_account")) {
				mWeiXinBtn.setVisibility(View.GONE);
				hiddenFlagCount++;
			}
			if (bundle.getBoolean("hidden_jg_account")) {
				mJinGangBtn.setVisibility(View.GONE);
				hiddenFlagCount++;
			}else{
				changeLoginIncludeViewTitleTv();
			}
		}

		// true only when every one of the seven login buttons is hidden
		if (hiddenFlagCount > 6) {
			// The count can reach at most 7, one per flag, so this needs all seven flags true.
			flag = true;
		} 
		return flag;
	}

}
