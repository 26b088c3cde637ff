/*
 * A task that, when run, builds a report with buildEventReport from the context, the config, the
 * content type and the content, then writes it via writeLog to the event log file in the config's
 * log directory.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.ReportStringBuilder;

import java.io.File;

/**
 * 游戏事件记录，写入 gameevent.log
 */
public class EventTask extends BaseTask {
	private final String contentType;
	private final String content;

	public EventTask(Context context, MbiConfig mbiConfig, String contentType, String content) {
		super(context, mbiConfig);
		this.contentType = contentType;
		this.content = content;
	}

	@Override
	public void run() {
		writeLog(new File(getMbiConfig().getLogDir(), LOG_FILE.LOG_GAME_EVENT),
				ReportStringBuilder.buildEventReport(getContext(), getMbiConfig(), contentType, content));
	}
}
