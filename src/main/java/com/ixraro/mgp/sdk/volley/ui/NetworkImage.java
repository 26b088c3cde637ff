/*
 * Builds one Volley ImageLoader per instance, backed by an in-memory LRU cache of bitmaps keyed by
 * the loader's cache key.
 */
package com.ixraro.mgp.sdk.volley.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.ixraro.mgp.sdk.volley.Volley;

/**
 * Description: 网络图片加载，内存缓存占应用内存的八分之一<br/>
 */
public class NetworkImage {
    private final LruCache<String, Bitmap> cache;
    private ImageLoader imageLoader;

    public NetworkImage(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Size is in bytes; e.g. a memoryClass of 256 gives 256 × 1024 × 1024 / 8 = 33,554,432,
        // and entries are weighed by getByteCount, so eviction follows total bitmap size.
        cache = new LruCache<String, Bitmap>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Created on first call with the shared queue from Volley.getRequestQueue; the lazy
            // creation isn't synchronized.
            imageLoader = new ImageLoader(Volley.getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
