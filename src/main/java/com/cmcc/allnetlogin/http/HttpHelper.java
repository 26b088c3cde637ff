/*
 * Keeps one shared OkHttpClient in a singleton and sends asynchronous GET requests with optional
 * headers.
 */
package com.cmcc.allnetlogin.http;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpHelper {

    private static final HttpHelper INSTANCE = new HttpHelper();

    private final OkHttpClient client = new OkHttpClient();

    public static HttpHelper instance() {
        return INSTANCE;
    }

    /** 异步 GET，结果在 OkHttp 的线程上回调 */
    public void get(String url, Map<String, String> headers, HttpCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        // headers must not be null; entries with null values are skipped, and a repeated name
        // replaces the earlier value.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // enqueue returns at once; success or failure reaches the callback later.
        client.newCall(builder.build()).enqueue(callback);
    }
}
