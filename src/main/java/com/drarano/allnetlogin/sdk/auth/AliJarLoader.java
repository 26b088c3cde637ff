/*
 * Copies the bundled aliunicom.jar asset into the app cache and injects it into the class path
 * through DexPathInjector. The static jarLoaded flag is set only after injection succeeds, so a
 * failed attempt runs again on the next call. The copy is written to a ".tmp" file and then
 * renamed into place, so the final name never holds a half-written file. The cache file is
 * rewritten only when it is missing or older than the app's last update time.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AliJarLoader {

    /**
     * This flag holds per process only, so each launch injects again and reuses the cached file.
     */
    private static boolean jarLoaded = false;

    public static void loadJar(Context context) {
        if (context == null || jarLoaded) {
            return;
        }
        // The cached file is reused across launches until the app is updated.
        File file = new File(context.getCacheDir(), "aliunicom.jar");
        // A failed copy is only logged, and injection below still runs with whatever file is
        // present.
        copyAssetToCache(context, "aliunicom.jar", file);

        DexPathInjector pathInjector = new DexPathInjector();
        try {
            pathInjector.installDex(context, file);
            jarLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            // dex插入失败
        }
    }

    private static void copyAssetToCache(Context context, String assetName, File cacheFile) {
        // An existing file written since the last app update is kept as is; copies land there only
        // once complete.
        if (cacheFile.exists() && cacheFile.lastModified() >= appUpdateTime(context)) {
            // 防止被覆盖
            return;
        }
        InputStream is = null;
        OutputStream os = null;
        File tmpFile = new File(cacheFile.getAbsolutePath() + ".tmp");
        try {
            is = context.getApplicationContext().getAssets().open(assetName);
            os = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            // The stream is closed and nulled before the rename so the data is flushed and the
            // finally block does not close it again.
            os.close();
            os = null;
            // If the rename fails, the temp file is removed and any older cache file stays.
            if (!tmpFile.renameTo(cacheFile)) {
                tmpFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            tmpFile.delete();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static long appUpdateTime(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            // Long.MAX_VALUE makes every existing cache file count as older, so the asset is
            // copied again whenever the package info cannot be read.
            return Long.MAX_VALUE;
        }
    }

}
