/*
 * Answers two questions about the file at the fixed Constants.DOWNLOAD_PATH: whether its length
 * equals the total size stored in MMKV, and whether its MD5 matches a given hash.
 */
package com.dalvanix.raccoon_app.helper;

import android.content.Context;

import com.dalvanix.raccoon_app.app.Constants;

import java.io.File;

/**
 * 游戏 APK 的下载状态：是否已下载完成、文件是否与服务端给出的 MD5 一致
 */
public class RaccoonHelper {
    private static RaccoonHelper mInstance = null;

    /**
     * 下载位置是固定的 Constants.DOWNLOAD_PATH，不依赖 context
     */
    public static synchronized RaccoonHelper getInstance(Context context) {
        // synchronized means two threads cannot both see null here and create two instances.
        if (mInstance == null) {
            mInstance = new RaccoonHelper();
        }
        return mInstance;
    }

    /**
     * 下载位置的文件已达到下载时记录的总大小
     */
    public boolean isApkDownloadSuccess() {
        File apk = new File(Constants.DOWNLOAD_PATH);
        long size = MmkvHelper.getApkCurrentSize();
        // A stored size of 0 or less returns false even when a file exists.
        return size > 0 && apk.isFile() && apk.length() == size;
    }

    /**
     * 下载位置的文件的 MD5 与 md5 相同（不区分大小写）
     */
    public boolean isSameApk(String md5) {
        String fileMD5 = EncryptHelper.getFileMD5String(new File(Constants.DOWNLOAD_PATH));
        return md5 != null && md5.equalsIgnoreCase(fileMD5);
    }
}
