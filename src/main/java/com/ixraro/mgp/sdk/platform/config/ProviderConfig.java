/*
 * Reads a display mode and a logging flag once, at construction, from a content provider's call
 * method, and keeps both as immutable fields. If the provider cannot be reached or the call
 * throws, both values fall back to defaults: mode from 0 and logging off.
 */
package com.ixraro.mgp.sdk.platform.config;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.api.code.Mode;

public class ProviderConfig {

	private final Mode mode;
	private final boolean log;
	private static final String Context_Switch_SP_NAME = "ContextSwitch_SP_Name";
	private static final String Context_Switch_SP_MODE_NAME = "ContextSwitch_SP_Mode_Name";
	private static final String Context_Switch_SP_LOG_NAME = "ContextSwitch_SP_Log_Name";

	private static Bundle contentBundle(Context context) {
		try {
			String sdk_Context_Switch_PROVIDER = "content://com.ixraro.mgp.packager.contextswitch.model.provider.ContextSwitchProvider";
			Uri contentUri = Uri.parse(sdk_Context_Switch_PROVIDER);
			ContentResolver contentResolver = context.getContentResolver();
			// The method name selects the data to return; the argument is empty and no extras are
			// passed, and the result is a Bundle or null.
			return contentResolver.call(contentUri, Context_Switch_SP_NAME, "", null);
		} catch (Exception e) {
			// Every failure becomes null, so the constructor uses defaults instead of propagating
			// the exception.
			return null;
		}

	}

	public ProviderConfig(Context context) {
		Bundle bundle = contentBundle(context);
		int modeInt = 0;
		if (bundle != null) {
			modeInt = bundle.getInt(Context_Switch_SP_MODE_NAME, 0);
		}
		// A missing bundle or key passes 0 to Mode.valueOf.
		mode = Mode.valueOf(modeInt);
		// The null check short-circuits, so a missing bundle yields false without touching it.
		log = bundle != null && bundle.getBoolean(Context_Switch_SP_LOG_NAME, false);
	}

	public Mode getMode() {
		return mode;
	}

	public boolean isLog() {
		return log;
	}
}
