/*
 * Shows a real-name registration screen, sends the entered name and ID number for verification and
 * returns the outcome to the calling Activity through setResult. The caller passes account data as
 * extras (oid, token, sdkType, accType, age, authCode, nowTimes), and onCreate copies them into
 * fields used by the requests. The confirm button validates the input and calls sendIdCardInfo,
 * which may go on to getOnlineTimes for minors. Each request shows a loading dialog whose cancel
 * listener cancels that request by its label. Result 71001 means the screen was closed, 71002
 * carries an authCode and age, and 71003 carries the allowed online time.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.authentication.bean.AuthInfo;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetCenter;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.mbi.authentication.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.authentication.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名登记Activity
 * 
 * 
 */
public class ActiveAuthActivity extends Activity implements View.OnClickListener{

	public LinearLayout title_left_ly;
	public LinearLayout title_center_ly;
	public ImageButton close_btn;
	public TextView tip_tv, switch_tv;
	public EditText name_et, id_et;
	public Button ok_btn;

	public String oid;
	public String token;
	public int sdkType;
	public String deviceId;
	public String accType;
	public int age;
	public int authCode;
	public long nowTimes;
	/**
	 * Created on the first showLoading call and reused by both requests; only its cancel listener
	 * and title change.
	 */
	public LoadingDialogFragment loadingDialogFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResourcesUtil.init(this);
		// The layout and view ids are looked up by resource name through ResourcesUtil, which is
		// initialised with this Activity just before.
		setContentView(ResourcesUtil.getLayout("mgp_sdk_auth_dialog_id_dialog"));
		title_left_ly = (LinearLayout) findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_title_back_Layout"));
		title_center_ly = (LinearLayout) findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_title_Layout"));
		close_btn = (ImageButton) findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_title_close_ImageButton"));
		tip_tv = (TextView) findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_title_tip_tv"));
		name_et = (EditText) findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_name_EditText"));
		id_et = (EditText) findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_code_EditText"));
		ok_btn = (Button) findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_ok_Button"));
		switch_tv = (TextView) findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_switch_Button"));
		close_btn.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		switch_tv.setOnClickListener(this);
		title_left_ly.setVisibility(View.VISIBLE);
		title_center_ly.setVisibility(View.GONE);
		close_btn.setVisibility(View.VISIBLE);
		switch_tv.setVisibility(View.GONE);
		tip_tv.setText(ResourcesUtil.getString("mgp_sdk_auth_under_age_tip02"));

		// getExtras returns null when the starting intent has no extras, and the reads below would
		// then throw, so callers must supply them.
		Bundle bundle = getIntent().getExtras();
		deviceId = SharedPreferencesUtils.getInstance().getDeviceId(this);
		oid = bundle.getString("oid");
		token = bundle.getString("token");
		sdkType = bundle.getInt("sdkType");
		accType = bundle.getString("accType");
		age = bundle.getInt("age");
		authCode = bundle.getInt("authCode");
		nowTimes = bundle.getLong("nowTimes");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed, so the screen can be left only through the close button or a returned
		// result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 拦截返回键事件
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 处理关闭与确定按钮点击
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == ResourcesUtil.getId("mgp_sdk_auth_id_title_close_ImageButton")) {
			// 点击关闭实名登记UI
			CYLog.dd("ActiveAuthActivity Close Auth UI");
			Intent intent = new Intent();
			// Closing returns the authCode and age the caller passed in, unchanged, with result
			// 71001.
			intent.putExtra("authCode", authCode);
			intent.putExtra("age", age);
			setResult(71001, intent);
			finish();

		} else if (v.getId() == ResourcesUtil.getId("mgp_sdk_auth_id_ok_Button")) {
			// 确定
			doSendIDCardInfo();
		}
	}

	/**
	 * 发送身份证信息请求
	 */
	public void doSendIDCardInfo() {

		String realName = name_et.getText().toString().trim();
		String docNumber = id_et.getText().toString().trim();
		String tip = "";
		if (!checkRealName(realName)) {
			// ResourcesUtil.getString returns a resource id here, which Activity.getString turns
			// into text.
			tip = getString(ResourcesUtil.getString("mgp_sdk_auth_under_age_tip05"));
		} else if (!checkDocumentNumber(docNumber)) {
			tip = getString(ResourcesUtil.getString("mgp_sdk_auth_under_age_tip06"));
		} else {
			// The valid path returns before the toast, so the empty default tip is never shown.
			sendIdCardInfo(realName, docNumber);
			return;
		}
		ToastUtils.show(tip);
	}

	/**
	 * 验证真实姓名
	 */
	private boolean checkRealName(String realName) {
		// The name was trimmed by the caller, so input made only of whitespace counts as empty.
		return TextUtils.isEmpty(realName) ? false : true;
	}

	/**
	 * 验证身份证号码
	 */
	private boolean checkDocumentNumber(String docNumber) {
		// Only emptiness is checked here.
		return (docNumber == null || docNumber.length() == 0) ? false : true;
	}

	/**
	 * 发送实名认证
	 */
	private void sendIdCardInfo(String realName, String docNumber) {

		CYLog.d("sendIdCardInfo start() ");
		String ip = NetWorkUtils.getLocalIpAddress(ActiveAuthActivity.this);
		// The request is sent before showLoading because the cancel listener needs the label this
		// call returns.
		final String label = AuthNetCenter.getInstance().requestIdCardAuth(this, sdkType, accType, token, deviceId, ip, realName, docNumber, oid, new AuthNetCenter.RequestListener<AuthInfo>() {
					@Override
					public void onSuccess(AuthInfo result) {
						
						CYLog.d("sendIdCardInfo result = " + result.toString());
						dismissLoading();
						// Only status 1 counts as verified. For example, age 16 with authCode 2
						// returns 71002 with authCode 2, age 16 with any other authCode fetches
						// the online time, and age 20 returns authCode 0. Any other status shows
						// the server message and leaves the screen open for another try.
						if (result.getStatus() == 1) {
							if (result.getAge() < 18) {
								// 未成年：authCode 为 2 时直接回传，否则先获取可在线时长
								if (authCode == 2) {
									startIntent(2, result.getAge());
								} else {
									// This runs inside the first request's success callback after
									// its dialog was dismissed, and getOnlineTimes shows the same
									// dialog again.
									getOnlineTimes(result.getAge());
								}
							} else {
								// 成年人 回传给外面
								startIntent(0, result.getAge());
							}
						} else {
							ToastUtils.show(result.getMessage());
						}
					}

					@Override
					public void onFailed(String message) {
						
						// On failure the screen stays open and only a toast is shown.
						dismissLoading();
						CYLog.d("sendIdCardInfo onFailed() message = " + message);
						ToastUtils.show(message);
					}

					@Override
					public void onFinish() {
					}
				});
		showLoading("", new LoadingDialogFragment.OnCancelListener() {
			@Override
			public void onCancel() {
				AuthNetCenter.getInstance().cancelAllRequests(label);
			}
		});
	}

	/**
	 * 获取未成年人可在线时长
	 */
	private void getOnlineTimes(final int age) {
		
		String appkey = SharedPreferencesUtils.getInstance().getAppKey(this);
		final String label = AuthNetCenter.getInstance().requestOnLineTime(this, oid, 1, appkey, new AuthNetCenter.RequestListener<String>() {
					@Override
					public void onSuccess(String result) {
						
						dismissLoading();
						CYLog.d("noUnderOnLine result = " + result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							// Only code 0 with info.times produces result 71003; any other code, a
							// JSON error or a request failure falls back to 71002 with authCode 2.
							if (jsonObject.getInt("code") == 0) {
								JSONObject info = jsonObject.getJSONObject("info");
								int onLineTime = info.getInt("times");
								Intent it = new Intent();
								it.putExtra("authCode", 3);
								it.putExtra("age", age);
								it.putExtra("onLineTime", onLineTime);
								it.putExtra("authType", 200073);
								// nowTimes is passed on unchanged from the launch extras.
								it.putExtra("nowTimes", nowTimes);
								setResult(71003, it);
								finish();
							} else {
								// 调用失败，回传 authCode 2
								startIntent(2, age);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							CYLog.e("noUnderOnLine e = " + e.getMessage());
							// 调用失败，回传 authCode 2
							startIntent(2, age);
						}
					}

					@Override
					public void onFailed(String message) {

						dismissLoading();
						CYLog.d("noUnderOnLine onFailed() message " + message);
						// 调用失败，回传 authCode 2
						startIntent(2, age);
					}

					@Override
					public void onFinish() {
					}
				});

		showLoading("", new LoadingDialogFragment.OnCancelListener() {
			@Override
			public void onCancel() {
				AuthNetCenter.getInstance().cancelAllRequests(label);
			}
		});
	}

	/**
	 * 回传外层信息
	 */
	private void startIntent(int authCode, int age) {
		Intent intent = new Intent();
		intent.putExtra("authCode", authCode);
		intent.putExtra("age", age);
		// Callers pick the authCode: 0 for adults, and 2 for minors when the online time is not
		// fetched or cannot be read.
		setResult(71002, intent);
		finish();
	}
	
	/**
	 * 显示加载进度
	 */
	public void showLoading(String msg, LoadingDialogFragment.OnCancelListener listener) {
		if (null == loadingDialogFragment) {
			loadingDialogFragment = new LoadingDialogFragment(this);
		}
		loadingDialogFragment.setOnCancelListener(listener);
		loadingDialogFragment.setTitle(msg);
		// Does not show the dialog if it is already showing or the Activity is finishing.
		if (!loadingDialogFragment.isShowing() && !isFinishing()) {
			loadingDialogFragment.show();
		}
	}

	/**
	 * 关闭加载进度
	 */
	public void dismissLoading() {
		CYLog.dd("dismissLoading()");
		try {
			// Dismissal is skipped while the Activity is finishing, and any exception from dismiss
			// is only logged.
			if (null != loadingDialogFragment && !isFinishing()) {
				loadingDialogFragment.dismiss();
			}
		} catch (Exception e) {
			CYLog.dd("dismissLoading e:" + e.getMessage());

		}
	}
}
