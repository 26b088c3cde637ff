/*
 * A task that, when run, builds an error report from the config and the crash id and reason, each
 * first passed through check. It then hands the result to writeLog for the crash log file in the
 * config's log directory.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.ReportStringBuilder;

import java.io.File;

/**
 * 崩溃记录，写入 crasherror.log
 */
public class CreashTask extends BaseTask {
	private final String crashID;
	private final String crashReason;

	public CreashTask(Context context, MbiConfig mbiConfig, String crashID, String crashReason) {
		super(context, mbiConfig);
		this.crashID = crashID;
		this.crashReason = crashReason;
	}

	@Override
	public void run() {
		writeLog(new File(getMbiConfig().getLogDir(), LOG_FILE.LOG_CRASHERROR),
				ReportStringBuilder.buildErrorReport(getMbiConfig(), check(crashID), check(crashReason)));
	}
}
