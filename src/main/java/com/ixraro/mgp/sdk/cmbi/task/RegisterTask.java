/*
 * Depending on isBtn, this task writes either a registration record or a register-button click,
 * through buildEventReport and writeLog, to files under the config's log directory.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.ReportStringBuilder;

import java.io.File;

/**
 * 注册记录（register.log），或注册按钮点击记录（registerbut.log）
 */
public class RegisterTask extends BaseTask {
	private final boolean isBtn;
	private final String accountType;

	public RegisterTask(Context context, MbiConfig mbiConfig, boolean isBtn, String accountType) {
		super(context, mbiConfig);
		this.isBtn = isBtn;
		this.accountType = accountType;
	}

	@Override
	public void run() {
		// A click logs a fixed registerbtn event with no content; a completed registration logs
		// event type register with accountType as its content.
		if (isBtn) {
			writeLog(new File(getMbiConfig().getLogDir(), LOG_FILE.LOG_REGISTER_BTN),
					ReportStringBuilder.buildEventReport(getContext(), getMbiConfig(), "registerbtn", null));
		} else {
			writeLog(new File(getMbiConfig().getLogDir(), LOG_FILE.LOG_REGISTER),
					ReportStringBuilder.buildEventReport(getContext(), getMbiConfig(), "register", accountType));
		}
	}
}
