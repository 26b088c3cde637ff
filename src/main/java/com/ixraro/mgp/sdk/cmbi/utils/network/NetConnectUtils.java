/*
 * Each instance holds one request, and startConnect runs it on a new thread. Results are reported
 * through OnNetConnectCallback on that background thread: onCompleted with the UTF-8 body for a
 * 2xx status, and onException with the status code or the exception text otherwise.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 在新线程上发一次请求：GET 把参数拼在地址后，POST 把参数作为正文（表单或 JSON）
 */
public class NetConnectUtils {
	private final RequestParams params;
	private final String url;
	private final String method;
	private final String contentType;
	private final boolean formEncoded;
	private final OnNetConnectCallback callback;

	public NetConnectUtils(RequestParams params, String url, String method, String contentType,
			boolean formEncoded, OnNetConnectCallback callback) {
		this.params = params;
		this.url = url;
		this.method = method;
		this.contentType = contentType;
		this.formEncoded = formEncoded;
		this.callback = callback;
	}

	public void startConnect() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				connect();
			}
		}).start();
	}

	private void connect() {
		HttpURLConnection conn = null;
		try {
			// Any method other than METHOD_GET is treated as sending a body.
			boolean get = HttpRequestHelper.METHOD_GET.equals(method);
			String query = params == null ? "" : params.getParamString();
			// The query is appended only for GET with a non-empty query, so a URL ending in /api
			// with query a=1 becomes /api?a=1.
			conn = (HttpURLConnection) new URL(get && query.length() > 0 ? url + "?" + query : url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(method);
			conn.setRequestProperty("Content-Type", contentType);
			if (!get) {
				// With formEncoded, or with no params, the body is the query string (empty when
				// params is null); otherwise the parameter map is sent as a JSON object.
				String body = formEncoded || params == null ? query : new JSONObject(params.getParamMap()).toString();
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes("UTF-8"));
				}
			}
			int code = conn.getResponseCode();
			// Integer division keeps only the hundreds digit, so 200 to 299 pass, while 404 gives
			// 4 and is reported as an exception.
			if (code / 100 != 2) {
				callback.onException("状态码" + code);
				return;
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream result = new ByteArrayOutputStream();
				HttpUtils.copy(in, result);
				callback.onCompleted(result.toString("UTF-8"));
			}
		} catch (Exception e) {
			// Malformed URLs, timeouts and JSON errors all arrive here and are reported as the
			// exception's toString.
			callback.onException(e.toString());
		} finally {
			// conn is still null when building the URL or opening the connection failed.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
