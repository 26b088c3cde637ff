/*
 * Base class for the reporting tasks. It holds the context and MbiConfig they share and supplies
 * helpers that normalize parameters and read or write CRLF-separated log files. The static start
 * time is one value shared by all tasks. The write helpers create missing parent directories and
 * report IO failures by returning false, whereas readLog rethrows them as RuntimeException.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class BaseTask implements Runnable {
	private final Context context;
	private final static String NULL = "0";
	private final MbiConfig mbiConfig;
	/**
	 * Static, so one value is shared by every task instance and subclass.
	 */
	public static long startTime;// 用于存放时间戳

	public static long getStartTime() {
		return startTime;
	}

	public static void setStartTime(long startTime) {
		BaseTask.startTime = startTime;
	}

	/**
	 * File names for the per-type logs; UploadTask writes LOG_ONLINE into the config's log
	 * directory.
	 */
	public static class LOG_FILE {
		public static final String LOG_START = "start.log";
		public static final String LOG_LOGIN = "login.log";
		public static final String LOG_PAY_BTN = "rechargebut.log";
		public static final String LOG_ONLINE = "online.log";
		public static final String LOG_GAME_EVENT = "gameevent.log";
		public static final String LOG_GAME_EVENT_NEW = "gameevent_new.log";
		public static final String LOG_ACTIVE = "active.log";
		public static final String LOG_LOGIN_BTN = "loginbut.log";
		public static final String LOG_PAGE_BTN = "pagebut.log";
		public static final String LOG_REGISTER = "register.log";
		public static final String LOG_CRASHERROR = "crasherror.log";
		public static final String LOG_REGISTER_BTN = "registerbut.log";
		public static final String LOG_INTERFACE = "interface.log";
	}

	public BaseTask(Context context, MbiConfig mbiConfig) {
		this.context = context;
		this.mbiConfig = mbiConfig;
	}

	protected String check(String param) {
		// Null or empty becomes "0" so report fields are never blank, e.g. check(null) and
		// check("") both give "0".
		return TextUtils.isEmpty(param) ? NULL : param;
	}

	public Context getContext() {
		return context;
	}

	public MbiConfig getMbiConfig() {
		return mbiConfig;
	}

	/**
	 * 读取文本文件内容
	 * 
	 * @param strFilePath
	 *            文件路径
	 * @return 返回文本文件的内容
	 */
	protected StringBuilder readLog(String strFilePath, String charset) {
		String splitSign = "\r\n";
		File fileobj = new File(strFilePath);
		StringBuilder sb = new StringBuilder();
		// Returns null rather than an empty builder when the path is missing or is a directory, so
		// callers must tell that apart from an empty file.
		if (!(fileobj.isFile())) {
			return null;
		}
		BufferedReader textFileReader = null;
		try {
			textFileReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(fileobj), charset));
			String line = null;
			while ((line = textFileReader.readLine()) != null) {
				// The separator is added only once the builder is non-empty, so lines are joined
				// by CRLF with no trailing one and leading empty lines add nothing, e.g. lines "",
				// "a", "b" give "a\r\nb".
				if (!("".equals(sb.toString()))) {
					sb.append(splitSign);
				}
				sb.append(line);
			}
		} catch (IOException e) {
			throw new RuntimeException("IOException", e);
		} finally {
			if (textFileReader != null) {
				try {
					textFileReader.close();
				} catch (IOException e) {
					MbiLog.e(e);
				}
			}
		}
		return sb;

	}

	protected boolean writeLog(File file, String log) {
		if (!file.getParentFile().exists()) {
			// 如果目标文件所在的目录不存在，则创建父目录
			file.getParentFile().mkdirs();
		}
		BufferedWriter fileWriter = null;
		try {
			// Append mode, so each call adds one CRLF-terminated line after the existing content.
			fileWriter = new BufferedWriter(new FileWriter(file, true));
			fileWriter.write(log + "\r\n");
			fileWriter.flush();
		} catch (FileNotFoundException e) {
			MbiLog.e(e);
			return false;
		} catch (IOException e) {
			MbiLog.e(e);
			return false;
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					MbiLog.e(e);
				}
			}
		}
		return true;
	}

	protected boolean writeLog(File file, String param, String log) {
		if (!file.getParentFile().exists()) {
			// 如果目标文件所在的目录不存在，则创建父目录
			file.getParentFile().mkdirs();
		}
		BufferedReader fileReader = null;
		BufferedWriter fileWriter = null;
		try {
			String line = null;
			// Only the first line is read, just to decide whether a header is needed.
			if (file.exists()) {
				fileReader = new BufferedReader(new FileReader(file));
				line = fileReader.readLine();
			}

			// A missing file or an empty first line truncates the file and writes the header param
			// before the record; otherwise the record is appended without a header.
			if (TextUtils.isEmpty(line)) {
				// 文件为空时先写入表头
				fileWriter = new BufferedWriter(new FileWriter(file));
				fileWriter.write(param + "\r\n");
				fileWriter.write(log + "\r\n");
			} else {
				// 追加
				fileWriter = new BufferedWriter(new FileWriter(file, true));
				fileWriter.write(log + "\r\n");
			}
			fileWriter.flush();
		} catch (FileNotFoundException e) {
			MbiLog.e(e);
			return false;
		} catch (IOException e) {
			MbiLog.e(e);
			return false;
		} finally {
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
					MbiLog.e(e);
				}
			}
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					MbiLog.e(e);
				}
			}
		}
		return true;
	}
}
