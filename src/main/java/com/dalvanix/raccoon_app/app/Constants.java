package com.dalvanix.raccoon_app.app;

import android.os.Environment;

/**
 * 常量
 */
public class Constants {

    /**
     * 游戏 APK 的下载位置（外部存储根目录下）
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/raccoon_game.apk";
}
