/*
 * On each run, stores the current time as the start time through BaseTask, writes an activation
 * record first when the config is not yet active, and then writes the start record.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.ReportStringBuilder;

import java.io.File;

/**
 * 启动记录：写入 start.log，每次启动记下时间戳供在线时长使用
 */
public class StartTask extends BaseTask {

	public StartTask(Context context, MbiConfig mbiConfig) {
		super(context, mbiConfig);
	}

	@Override
	public void run() {
		// The timestamp is taken when the task runs on the worker thread, not when it was queued.
		setStartTime(System.currentTimeMillis());
		MbiConfig config = getMbiConfig();
		// 首次运行另记一条激活记录
		if (!config.isActive()) {
			writeLog(new File(config.getLogDir(), LOG_FILE.LOG_ACTIVE), ReportStringBuilder.buildInitReport(config));
		}
		// 文件的表头记下游戏、渠道和设备，每行记时间、本次启动的序号和硬件信息
		writeLog(new File(config.getLogDir(), LOG_FILE.LOG_START), ReportStringBuilder.buildHashReport(config, "1001"),
				ReportStringBuilder.buildStartReport(getContext(), config,
						String.valueOf(config.getDeviceInfo().getStoredNumber())));
	}
}
