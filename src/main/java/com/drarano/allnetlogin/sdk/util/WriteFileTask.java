/*
 * Carries one log line into a Runnable that, when run, passes it to FileUtil.writeStringToSDKFile
 * with the flag set to true.
 */
package com.drarano.allnetlogin.sdk.util;

/**
 * 把一行日志追加到当天的 SDK 日志文件
 */
final class WriteFileTask implements Runnable {

    final String content;

    WriteFileTask(String content) {
        this.content = content;
    }

    @Override
    public void run() {
        FileUtil.writeStringToSDKFile(content, true);
    }
}
