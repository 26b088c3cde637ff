/*
 * A task that, when run, passes the interface id and data, each through check, to buildSdkReport
 * along with the context and config, then writes the result via writeLog to the interface log file
 * in the config's log directory.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.ReportStringBuilder;

import java.io.File;

/**
 * SDK 接口调用记录，写入 interface.log
 */
public class InterfaceTask extends BaseTask {
	private final String interfaceID;
	private final String data;

	public InterfaceTask(Context context, MbiConfig mbiConfig, String interfaceID, String data) {
		super(context, mbiConfig);
		this.interfaceID = interfaceID;
		this.data = data;
	}

	@Override
	public void run() {
		writeLog(new File(getMbiConfig().getLogDir(), LOG_FILE.LOG_INTERFACE),
				ReportStringBuilder.buildSdkReport(getContext(), getMbiConfig(), check(interfaceID), check(data)));
	}
}
