/*
 * Runnable that runs the log file cleanup with a 7-day limit.
 */
package com.drarano.allnetlogin.sdk.util;

final class LogCleanupTask implements Runnable {

    @Override
    public void run() {
        FileUtil.dealLogFileList(7);
    }
}
