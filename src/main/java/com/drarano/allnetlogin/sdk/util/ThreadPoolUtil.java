/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread shared
 * across the process.
 */
package com.drarano.allnetlogin.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志写文件用的单线程池，保证写入顺序
 */
public class ThreadPoolUtil {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
