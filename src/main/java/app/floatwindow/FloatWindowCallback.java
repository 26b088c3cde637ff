/*
 * Builds the float icon once the float-window configuration request succeeds. It inflates the icon
 * and tip layouts, creates and initializes the FloatMenu, stores the voucher flag in preferences
 * and wires the icon's touch and click listeners. It also fills the FloatWindowManager with the
 * screen size, the icon size and the menu spacing in pixels. Every view and number goes into that
 * shared controller, which the listeners, timers and animation callbacks in this package read
 * later. A failure is only passed on as onError.
 */
package app.floatwindow;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindow;

import account.request.LoginApi;
import app.account.core.AccountUtil;
import app.account.core.PrefsUtil;
import app.account.core.ResourceUtil;
import app.floatwindow.listener.FloatWindowListener;

class FloatWindowCallback implements LoginApi.Callback<FloatWindow> {
	final Activity activity;
	final FloatWindowListener menuListener;
	final FloatWindowManager controller;
	final app.floatwindow.listener.FloatWindowCallback buttonListener;

	FloatWindowCallback(FloatWindowManager controller, Activity activity, FloatWindowListener menuListener,
                        app.floatwindow.listener.FloatWindowCallback buttonListener) {
        this.controller= controller;
        this.activity= activity;
        this.menuListener= menuListener;
        this.buttonListener= buttonListener;
    }

	@Override
	public void onSuccess(FloatWindow response) {
		controller.iconLayout = (LinearLayout) LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(
				"mgp_sdk_2_0_float_window_button"), null);
		// The icon is inflated either way; isShow only chooses VISIBLE or INVISIBLE, and an
		// INVISIBLE icon still takes its layout space.
		if (!response.isShow()) {
			controller.iconLayout.setVisibility(View.INVISIBLE);
		} else {
			controller.iconLayout.setVisibility(View.VISIBLE);
		}
		//setting VoucherSwitch
		PrefsUtil.putBoolean(controller.context, "vouchers_switch", response.isVoucher()) ;
		// The controller is passed in as the menu's TouchListener, so the menu's onMove(-1, -1)
		// calls reach FloatWindowManager.
		controller.menuView = new FloatMenu(activity, controller);
		controller.menuView.initMenu(response, menuListener);
		// Taken from the application context; the screen width and height are read from it just
		// below.
		controller.windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		controller.screenWidth = AccountUtil
				.getScreenWidth(controller.windowManager);
		controller.screenHeight = AccountUtil
				.getScreenHeight(controller.windowManager);
		controller.iconContainer = (FrameLayout) controller.iconLayout.findViewById(ResourceUtil.getId("cymg_float_window_button_FrameLayout"));// 悬浮球
		controller.arrowImage = (ImageView) controller.iconLayout.findViewById(ResourceUtil.getId("cymg_float_window_button_ImageView"));
		// Both listeners get this callback and reach the controller and the activity through its
		// fields.
		controller.arrowImage.setOnTouchListener(new FloatButtonTouch(this));
		controller.arrowImage.setOnClickListener(new FloatButtonClick(this));

		controller.applyLayoutParams(controller.iconLayoutParams, WRAP_CONTENT, WRAP_CONTENT);
		controller.applyLayoutParams(controller.tipLayoutParams, MATCH_PARENT, MATCH_PARENT);
		// The button listener hears of success after the icon views and layout params exist, but
		// before the tip views and sizes below are loaded.
		buttonListener.onSuccess(response);
		controller.tipLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(
				"mgp_sdk_2_0_float_window_hide"), null);
		controller.tipImage = (ImageView) controller.tipLayout.findViewById(ResourceUtil.getId("cymg_float_hide_tip_icon"));
		controller.tipText = (TextView) controller.tipLayout.findViewById(ResourceUtil.getId("cymg_float_hide_tip_text"));

		// Width and height read the same dimension, so the icon area is square.
		controller.viewWidth = activity.getResources()
				.getDimensionPixelSize(ResourceUtil.getDimenId(
						"mgp_acc_float_window_button_FrameLayout_wh"));

		controller.viewHeight = activity.getResources()
				.getDimensionPixelSize(ResourceUtil.getDimenId(
						"mgp_acc_float_window_button_FrameLayout_wh"));

		controller.bottomMargin = activity.getResources()
				.getDimensionPixelSize(ResourceUtil.getDimenId(
						"mgp_acc_float_hide_tip_black_height"));

		// The delete zone takes the tip icon size.
		controller.deleteZoneWidth = activity.getResources()
				.getDimensionPixelSize(ResourceUtil.getDimenId(
						"mgp_acc_float_hide_tip_icon"));

		controller.bottomExtra = activity.getResources()
				.getDimensionPixelSize(ResourceUtil.getDimenId(
						"mgp_acc_float_hide_tip_tmp"));

		// The 5, 20 and 55 dp values go through dip2px. menuExtraWidth adds the converted 20 and
		// 55 dp values, so it is their pixel sum.
		controller.menuPaddingVertical = AccountUtil.dip2px(controller.context,
				5);
		controller.menuPaddingSmall = AccountUtil.dip2px(controller.context,
				20);
		controller.menuPaddingLarge = AccountUtil.dip2px(controller.context,
				55);
		controller.menuExtraWidth = controller.menuPaddingSmall + controller.menuPaddingLarge;

	}

	@Override
	public void onFailed(String error) {
		// The error text is dropped, and none of the views or sizes above are set.
		buttonListener.onError();
	}

	@Override
	public void onFinish() {

	}

}
