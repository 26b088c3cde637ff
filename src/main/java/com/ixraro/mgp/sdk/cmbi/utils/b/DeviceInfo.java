/*
 * Static readers of hardware details: the Build serial, the processor count from the runtime,
 * total memory parsed from the kernel's meminfo file, and available memory from ActivityManager.
 */
package com.ixraro.mgp.sdk.cmbi.utils.b;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 硬件信息：序列号、CPU 核数、内存
 */
public class DeviceInfo {

	public static String getDeviceSerial() {
		return Build.SERIAL;
	}

	public static int getCpuCount() {
		return Runtime.getRuntime().availableProcessors();
	}

	/** 总内存（字节），取自 /proc/meminfo 的 MemTotal；读不到时为 0 */
	public static long getTotalMemory() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			String line = reader.readLine();
			// Only the first line is read, and all non-digits are removed before parsing the kB
			// figure: "MemTotal: 3882476 kB" becomes 3882476, which times 1024 is 3975655424
			// bytes; a line with no digits throws NumberFormatException and yields 0.
			return line == null ? 0 : Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
		} catch (IOException | NumberFormatException e) {
			return 0;
		}
	}

	/** 可用内存（字节） */
	public static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info.availMem;
	}
}
