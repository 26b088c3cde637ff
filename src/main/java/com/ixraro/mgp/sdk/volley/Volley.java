/*
 * Wraps a single Volley RequestQueue, an image loader and a server-date helper behind one
 * process-wide instance. All state lives in static fields, so initialize must run before execute,
 * the cancel methods, getImageLoader or serverDate, or those calls hit null fields. Requests go
 * into the shared queue through execute, which hands back the request's label so callers can later
 * cancel by that label, by tag, or by the exact request object.
 */
package com.ixraro.mgp.sdk.volley;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.ixraro.mgp.sdk.volley.core.ServerDate;
import com.ixraro.mgp.sdk.volley.request.Request;
import com.ixraro.mgp.sdk.volley.ui.NetworkImage;

import java.io.File;

public class Volley {
    private static Volley volley = new Volley();
    private static final String DEFAULT_CACHE_DIR = "volley";
    private static RequestQueue requestQueue;
    private static NetworkImage networkImage;

    public static Volley getInstance() {
        return volley;
    }

    /**
     * Only the first call builds the queue, image helper and server-date helper; later calls reuse
     * them. The application context is used so no Activity is held by the static fields.
     */
    public Volley initialize(Context context) {
        Context appContext = context.getApplicationContext();
        if (requestQueue == null) {
            networkImage = new NetworkImage(appContext);
            requestQueue = newRequestQueue(appContext);
            ServerDate.getInstance().initialize(appContext);
        }

        return this;
    }

    public long serverDate() {
        return ServerDate.getInstance().getServerDate();
    }

    public ImageLoader getImageLoader() {
        return networkImage.getImageLoader();
    }

    public void configNetwork(boolean isDebug, String netLogTag) {
        VLog.debug(isDebug);
        VLog.setTag(netLogTag);
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Queuing hands the request to Volley's dispatcher threads; the returned label is the handle
     * that cancelAllByLabel matches by reference.
     */
    public Object execute(Request<?> request) {
        requestQueue.add(request);
        return request.getLabel();
    }

    /**
     * Cancels in two passes: first every request whose Volley tag equals the label, then every
     * request whose own label is the same object.
     */
    public void cancelAllByLabel(final Object label) {
        requestQueue.cancelAll(label);
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                return label == ((Request<?>) request).getLabel();
            }
        });
    }

    public void cancelAllByTag(Object tag) {
        requestQueue.cancelAll(tag);
    }

    /**
     * Matches by reference, so only this exact request instance is cancelled, not equal copies.
     */
    public void cancel(final Request<?> request) {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request_) {
                return request == request_;
            }
        });
    }

    private static RequestQueue newRequestQueue(Context context,
                                                BaseHttpStack stack) {
        // The disk cache lives in a "volley" folder under the app's cache directory.
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

        try {
            String packageName = context.getPackageName();
            int versionCode = context.getPackageManager()
                    .getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Without a supplied stack, HTTP goes through HurlStack, which is built on
        // HttpURLConnection.
        if (stack == null) {
            stack = new HurlStack();
        }
        BasicNetwork network = new BasicNetwork(stack);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir),
                network);
        // Starting the queue launches its cache and network dispatchers; requests added before
        // this point would wait unprocessed.
        queue.start();
        return queue;
    }

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null);
    }
}
