/*
 * A task that, when run, passes pageID and pageTag as the event type and content to
 * buildEventReport. It then writes the result via writeLog to the page button log file under the
 * config's log directory.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.ReportStringBuilder;

import java.io.File;

/**
 * 页面按钮点击记录，写入 pagebut.log
 */
public class PageBtnTask extends BaseTask {
	private final String pageID;
	private final String pageTag;

	public PageBtnTask(Context context, MbiConfig mbiConfig, String pageID, String pageTag) {
		super(context, mbiConfig);
		this.pageID = pageID;
		this.pageTag = pageTag;
	}

	@Override
	public void run() {
		writeLog(new File(getMbiConfig().getLogDir(), LOG_FILE.LOG_PAGE_BTN),
				ReportStringBuilder.buildEventReport(getContext(), getMbiConfig(), pageID, pageTag));
	}
}
