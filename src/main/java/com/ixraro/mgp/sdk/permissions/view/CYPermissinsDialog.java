/*
 * Shows a permission prompt with a title, a message rendered from HTML and two buttons, a settings
 * button and a cancel button, whose texts and callbacks the caller supplies. The setters only
 * store values in fields. onCreate builds the views, copies the stored values into them and wires
 * the buttons, so the setters must run before the dialog is first created. Releasing the back key
 * calls the same cancel callback as the cancel button, and touches outside the dialog do not
 * dismiss it.
 */
package com.ixraro.mgp.sdk.permissions.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;

public class CYPermissinsDialog extends Dialog {
	private Context mContext;

	public CYPermissinsDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public CYPermissinsDialog(Context context) {
		// The theme style is looked up by resource name at construction; the layout and view ids
		// are also resolved by name in onCreate and initView.
		super(context, ResourcesUtil.getStyle(context, "permission_custom_dialog_tran"));
		this.mContext = context;
	}

	protected CYPermissinsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourcesUtil.getLayout("permission_sdk_1_0_custom_dialog"));
		setCanceledOnTouchOutside(false);
		// initView must run first, because initData and initEvent dereference the view fields it
		// assigns.
		initView();
		initData();
		initEvent();
		initOnKeyBack();
	}

	/**
	 * 返回键操作
	 */
	private void initOnKeyBack() {
		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// Both key down and key up reach this listener, so filtering on ACTION_UP fires
				// the cancel callback once per press.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					if (cancelOnclickListener != null) {
						cancelOnclickListener.onCancelClick();
					}
				}

				// Returning false leaves the event unconsumed, so the dialog's own back-key
				// handling still runs after the callback.
				return false;
			}
		});
	}

	private void initEvent() {
		settings_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (settingsOnclickListener != null) {
					settingsOnclickListener.onSettingsClick();
				}
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelOnclickListener != null) {
					cancelOnclickListener.onCancelClick();
				}
			}
		});
	}

	private void initData() {
		// Each null field leaves the text that the layout already defines.
		if (titleStr != null) {
			titleTv.setText(titleStr);
		}
		if (messageStr != null) {
			// The message is parsed as HTML so that markup tags in it are rendered rather than
			// shown literally.
			messageTv.setText(Html.fromHtml(messageStr));
		}

		if (settings_Str != null) {
			settings_btn.setText(settings_Str);
		}
		if (cancel_Str != null) {
			cancel_btn.setText(cancel_Str);
		}
	}

	private void initView() {
		settings_btn = (Button) findViewById(ResourcesUtil.getId("permission_sdk_settings"));
		cancel_btn = (Button) findViewById(ResourcesUtil.getId("permission_sdk_cancel"));
		titleTv = (TextView) findViewById(ResourcesUtil.getId("permission_sdk_title"));
		messageTv = (TextView) findViewById(ResourcesUtil.getId("permission_sdk_message"));
	}

	// 自定义设置按钮的单击事件监听器接口
	public interface onSettingsOnclickListener {
		public void onSettingsClick();
	}

	/**
	 * Called both by the cancel button and by releasing the back key.
	 */
	public interface onCancelOnclickListener {
		public void onCancelClick();
	}

	private Button settings_btn;
	private Button cancel_btn;
	private TextView titleTv;
	private TextView messageTv;
	private String messageStr;
	private String titleStr;
	private String settings_Str;
	private String cancel_Str;
	private onSettingsOnclickListener settingsOnclickListener;
	private onCancelOnclickListener cancelOnclickListener;

	/**
	 * Only stored; the value is applied in onCreate, so a call made after the dialog is created
	 * does not change the text shown.
	 */
	public void setMessage(String message) {
		this.messageStr = message;
	}

	/**
	 * Does not call the Dialog implementation; the value is shown only in the layout's own title
	 * view.
	 */
	public void setTitle(String title) {
		this.titleStr = title;
	}

	/**
	 * A null label keeps any label set earlier, but the listener is always replaced, so passing a
	 * null listener turns the click into a no-op.
	 */
	public void setSettingsOnclickListener(String settings, onSettingsOnclickListener listener) {
		if (settings != null) {
			this.settings_Str = settings;
		}
		this.settingsOnclickListener = listener;
	}

	public void setCancelOnclickListener(String cancel, onCancelOnclickListener listener) {
		if (cancel != null) {
			this.cancel_Str = cancel;
		}
		this.cancelOnclickListener = listener;
	}
}
