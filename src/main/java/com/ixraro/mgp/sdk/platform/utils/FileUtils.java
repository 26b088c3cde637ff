/*
 * Reads text files from the app's assets and pulls one field out of a JSON file. Failures are
 * logged through PlatformLog and come back as null or an empty string.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 中的配置文件
 */
public class FileUtils {

    /**
     * 文件不存在或读取失败时返回 null
     */
    public static StringBuilder readAssetsFile(Context context, String fileName) {
        // try-with-resources closes the reader, and with it the asset stream, on every path,
        // including failure.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                // Every line, the last included, gets '\n', so the result always ends in a newline
                // and \r\n line endings become \n.
                builder.append(line).append('\n');
            }
            return builder;
        } catch (Exception e) {
            PlatformLog.e(fileName + " 读取失败：" + e);
            return null;
        }
    }

    /**
     * 分包信息文件中的 cmbiChannelId；没有时为 ""
     */
    public static String getAppMetaInfoCMBI(Context context, String fileName) {
        StringBuilder builder = readAssetsFile(context, fileName);
        if (builder == null) {
            return "";
        }
        try {
            // optString gives "" when the key is missing; a file that isn't a JSON object throws
            // and is caught below.
            return new JSONObject(builder.toString()).optString("cmbiChannelId");
        } catch (Exception e) {
            PlatformLog.e(e);
            return "";
        }
    }
}
