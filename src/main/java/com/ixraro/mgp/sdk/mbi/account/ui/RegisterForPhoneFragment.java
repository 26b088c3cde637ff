/*
 * Shows the phone-number registration page: a TextWatcher reformats the typed number into groups
 * of 3, 4 and 4 digits, and the commit button checks it and asks LoginApi for an auth code.
 * Subclasses supply onPhoneCodeSuccess, which receives the number without spaces once the request
 * succeeds. A failure stores the error text in mMessage and posts a message to mHandler, which
 * shows it as a toast only while a context is set.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import account.request.LoginApi;
import app.account.core.MbiTracker;
import app.account.core.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * 手机号注册对话框
 *
 */
public abstract class RegisterForPhoneFragment extends Fragment implements View.OnClickListener {
	/** 获取验证码失败消息ID **/
	private static final int GETAUTH_CODE_FAIL = 1000;

	/** 根据手机号规则，要求手机号长度至少为11位 **/
	private static final int NUM_MIN = 11;

	/**
	 * Set in onAttach, with getActivity as a fallback in onViewCreated.
	 */
	private Context mContext;

	/** 输入手机号EditText **/
	private EditText et_phoneNum;

	/** 获取验证码 Button **/
	private Button btn_commit;
	private String mMessage = null;
	/**
	 * Created with the creating thread's looper, so failure toasts are shown on that thread and
	 * not in the request callback.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==GETAUTH_CODE_FAIL&&RegisterForPhoneFragment.this.mContext!=null) {
				Toast.makeText(RegisterForPhoneFragment.this.mContext, RegisterForPhoneFragment.this.mMessage,Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 手机号输入检测
	 */
	private boolean checkET() {
		boolean success = false;
		// Spaces added by the formatter are removed before counting, so "138 0013 8000" counts as
		// 11 characters and passes; only the length is checked.
		String phoneNum = this.et_phoneNum.getText().toString().trim().replace(" ", "");
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= NUM_MIN) {
			success = true;
		} else {
			Toast.makeText(mContext, ResourceUtil.getStringId("mgp_sdk_2_0_error_register_phone_num"), Toast.LENGTH_SHORT).show();
		}
		return success;
	}

	/**
	 * 向服务器获取验证码
	 *
	 */
	private void getAuthCodeFromServer() {
		// Strips spaces the same way as checkET, so the request and onPhoneCodeSuccess both get
		// the bare number.
		final String phoneNum = this.et_phoneNum.getText().toString().trim().replace(" ", "");
		LoginApi.getInstance().requestAuthCode(phoneNum, new LoginApi.Callback<String>() {
			@Override
			public void onFailed(String error) {
				// The text is stored before the message is posted and is read when the handler
				// runs, so a second failure before then replaces it.
				RegisterForPhoneFragment.this.mMessage = error;
				RegisterForPhoneFragment.this.mHandler.sendEmptyMessage(GETAUTH_CODE_FAIL);
			}

			@Override
			public void onSuccess(String t) {
				RegisterForPhoneFragment.this.onPhoneCodeSuccess(phoneNum);
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * 数字输入框设置事件监听
	 */
	private void setEditTextListener(final EditText editText, final int max) {
		// beforeTextChanged counts the spaces in the old text and clears the buffer, onTextChanged
		// copies the new text into it and decides whether to reformat, and afterTextChanged
		// rebuilds and writes it back.
		editText.addTextChangedListener(new TextWatcher() {
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;
			// 记录光标的位置
			int location = 0;
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onTextLength = s.length();
				buffer.append(s.toString());
				// 由格式化时的setText触发的回调会在此复位标志
				isChanged = onTextLength != beforeTextLength && onTextLength > 2 && !isChanged;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						konggeNumberB++;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					// 记录光标的位置
					location = editText.getSelectionEnd();
					int index = 0;
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					// Spaces are inserted at indexes 3 and 8 of the growing buffer: "13800138000"
					// becomes "138 00138000" and then "138 0013 8000".
					index = 0;
					int konggeNumberC = 0;
					while (index < buffer.length()) {
						if (index == 3 || index == 8) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// Moves the cursor past newly added spaces; typing a fourth digit after "138"
					// gives "138 0" with one new space, so the cursor moves from 4 to 5.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					editText.setText(str);
					// max is 13 here, which is 11 digits plus two spaces; longer text is still
					// written back, but the cursor is not repositioned.
					if (str.length() <= max) {
						Selection.setSelection(editText.getText(), location);
					}
					isChanged = false;
				}
			}
		});
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast assumes the fragment is attached to an Activity.
		this.mContext = (Activity) context;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId("mgp_sdk_2_0_register_for_phone_commit_Button")) {
			MbiTracker.reportPageBtn(mContext, "cymobile_phone_register", "get_verification");
			/** 点击“获取验证码”之后的事件处理 **/
			if (checkET()) {
				getAuthCodeFromServer();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_dialog_register_for_phone"), container,
				false);
	}

	/**
	 * Called from the request callback with the space-free number.
	 */
	abstract void onPhoneCodeSuccess(String phoneNum);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (this.mContext == null) {
			this.mContext = getActivity();
		}
		this.et_phoneNum = (EditText) view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_for_phone_num_EditText"));
		this.btn_commit = (Button) view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_for_phone_commit_Button"));
		// 绑定事件
		this.btn_commit.setOnClickListener(this);

		// 设置输入的手机号显示格式
		setEditTextListener(this.et_phoneNum, 13);
	}
}
