/*
 * One task class produces two kinds of record, chosen by isBtn when it runs; both are written via
 * writeLog into files under the config's log directory.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.ReportStringBuilder;

import java.io.File;

/**
 * 登录记录（login.log：账号、账号类型、区服、渠道），或登录按钮点击记录（loginbut.log）
 */
public class LoginTask extends BaseTask {
	private final boolean isBtn;
	private final String accountType;
	private final int serverID;
	private final String account;

	public LoginTask(Context context, MbiConfig mbiConfig, boolean isBtn, String accountType, int serverID, String account) {
		super(context, mbiConfig);
		this.isBtn = isBtn;
		this.accountType = accountType;
		this.serverID = serverID;
		this.account = account;
	}

	@Override
	public void run() {
		// A button click ignores accountType, serverID and account, and logs a fixed loginbtn
		// event with no content.
		if (isBtn) {
			writeLog(new File(getMbiConfig().getLogDir(), LOG_FILE.LOG_LOGIN_BTN),
					ReportStringBuilder.buildEventReport(getContext(), getMbiConfig(), "loginbtn", null));
		} else {
			// serverID is passed as its decimal text, so 12 becomes "12", and the channel comes
			// from the config rather than from the caller.
			writeLog(new File(getMbiConfig().getLogDir(), LOG_FILE.LOG_LOGIN), ReportStringBuilder.buildLoginReport(
					getMbiConfig(), account, accountType, String.valueOf(serverID), getMbiConfig().getChannel()));
		}
	}
}
