/*
 * Sends blocking GET and POST requests with HttpURLConnection and returns the response body as
 * UTF-8 text. get puts the URL-encoded parameters in the URL. post writes them as a form body, or
 * streams a multipart body when the Filedata parameter names an existing file. Both open a fresh
 * connection through open and read the body through read. Each turns an IOException into "" and
 * disconnects whatever connection it opened in finally; no state is shared between calls.
 */
package com.dalvinix.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET/POST 请求, 参数为键值对(XBundle), 返回响应正文。Plain Java, so the openfire plug-in
 * library can use it too. A failed request answers "" (or the server's error page), which the
 * callers turn into their error JSON.
 */
public class HttpOne {

	/** 上传文件的参数名, 值为本地文件路径 */
	static final String FILE_KEY = "Filedata";

	private static final String CHARSET = "UTF-8";
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	public static String get(String url, Map<String, String> params) {
		String query = query(params);
		if (query.length() > 0) {
			// If the URL already has a query, the parameters go after "&", otherwise after "?";
			// e.g. "a/b?x=1" with {y: 2} becomes "a/b?x=1&y=2".
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestMethod("GET");
			return read(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 参数中的 Filedata 指向本地文件时以 multipart 上传该文件, 否则以表单提交 */
	public static String post(String url, Map<String, String> params) {
		String path = params == null ? null : params.get(FILE_KEY);
		File file = path == null ? null : new File(path);
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// When Filedata names something that is not an existing regular file, the request
			// falls back to a form post, and the path itself is sent as an ordinary field.
			if (file != null && file.isFile()) {
				writeMultipart(conn, params, file);
			} else {
				byte[] body = query(params).getBytes(CHARSET);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=" + CHARSET);
				// The body length is known up front, so it is declared as the Content-Length.
				conn.setFixedLengthStreamingMode(body.length);
				conn.getOutputStream().write(body);
				conn.getOutputStream().close();
			}
			return read(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, CHARSET);
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not reached in practice.
			return value;
		}
	}

	private static String query(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Keys and values are both encoded in the map's iteration order, and a null value
				// becomes empty; e.g. {"q": "a b", "n": null} gives "q=a+b&n=".
				sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
			}
		}
		return sb.toString();
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		return conn;
	}

	private static void writeMultipart(HttpURLConnection conn, Map<String, String> params, File file)
			throws IOException {
		// The boundary must not occur inside the body; this one is built from the current time in
		// milliseconds.
		String boundary = "----HttpOne" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Chunked mode sends the body in 8 KB chunks with no Content-Length, because the total
		// size of the parts and the file is never computed.
		conn.setChunkedStreamingMode(8192);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		// Filedata is skipped here because its value is the local path; the file itself is written
		// as the last part below.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (FILE_KEY.equals(entry.getKey())) {
				continue;
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ entry.getKey() + "\"\r\n\r\n").getBytes(CHARSET));
			out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes(CHARSET));
			out.write("\r\n".getBytes(CHARSET));
		}
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + FILE_KEY
				+ "\"; filename=\"" + file.getName()
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		// The closing boundary, ending in "--", must come after the file bytes so the server can
		// tell where the multipart body ends.
		out.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
		out.close();
	}

	/** 读取响应正文; 出错时读错误页 */
	private static String read(HttpURLConnection conn) throws IOException {
		// Statuses of 400 and above are read from the error stream, so the caller gets the
		// server's error page as text rather than an exception. A null error stream gives "".
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		// The body is decoded as UTF-8 whatever charset the response declares.
		return bytes.toString(CHARSET);
	}
}
