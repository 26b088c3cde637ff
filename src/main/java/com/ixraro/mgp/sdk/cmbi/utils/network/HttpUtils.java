/*
 * Streams a multipart/form-data upload over HttpURLConnection and returns the response body as
 * UTF-8 text. The body holds an appkey field carrying the game id, then one part per map entry
 * with the file's bytes declared as zip, and ends with the closing boundary. copy is also used by
 * NetConnectUtils.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 上传文件
 */
public class HttpUtils {

	/**
	 * 以 multipart/form-data POST 游戏 id（appkey）和各个文件（字段名为 map 的键），返回应答正文；
	 * 应答码不是 2xx 时抛出 IOException
	 */
	public static String uploadFiles(MbiConfig config, String url, Map<String, File> files) throws IOException {
		// A random UUID serves as the boundary, making it practically impossible for the delimiter
		// to appear inside the uploaded bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// The try-with-resources block closes the request body before the response is read
			// below.
			try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
				out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"appkey\"\r\n\r\n");
				out.write(config.getGameId().getBytes("UTF-8"));
				out.writeBytes("\r\n");
				for (Map.Entry<String, File> entry : files.entrySet()) {
					out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"; filename=\"" + entry.getValue().getName()
							+ "\"\r\nContent-Type: application/zip\r\n\r\n");
					// Each file is streamed through copy's 8 KB buffer rather than loaded whole; a
					// missing file throws and aborts the whole upload.
					try (InputStream in = new FileInputStream(entry.getValue())) {
						copy(in, out);
					}
					out.writeBytes("\r\n");
				}
				// The closing delimiter is the boundary followed by two extra dashes.
				out.writeBytes("--" + boundary + "--\r\n");
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				copy(in, body);
				return body.toString("UTF-8");
			}
		} finally {
			// disconnect runs even when writing or reading throws, releasing the connection.
			conn.disconnect();
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		// Loops until read returns -1 at end of stream, writing only the n bytes actually read
		// each time.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}
}
