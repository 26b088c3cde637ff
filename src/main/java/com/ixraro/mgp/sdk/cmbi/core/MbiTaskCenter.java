/*
 * Owns one single-threaded ScheduledExecutorService that both runs submitted tasks and repeats
 * upload tasks.
 */
package com.ixraro.mgp.sdk.cmbi.core;

import com.ixraro.mgp.sdk.cmbi.task.BaseTask;
import com.ixraro.mgp.sdk.cmbi.task.UploadTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 在一个后台线程上依次执行写日志任务，并定时执行上传任务，所以写与传不会交错
 */
public class MbiTaskCenter {
	/** 上传间隔（秒） */
	private static final long UPLOAD_PERIOD = 60;
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	public void execute(BaseTask task) {
		// Tasks submitted after shutdown are dropped silently rather than raising
		// RejectedExecutionException.
		if (!executor.isShutdown()) {
			executor.execute(task);
		}
	}

	public void setUploadTask(UploadTask uploadTask) {
		// The first upload runs 60 seconds after this call and each later one 60 seconds after the
		// previous run ends; each call adds another repeating upload, and an upload that throws is
		// not run again.
		executor.scheduleWithFixedDelay(uploadTask, UPLOAD_PERIOD, UPLOAD_PERIOD, TimeUnit.SECONDS);
	}

	public void shutdown() {
		executor.shutdown();
	}
}
