/*
 * Stand-in for the outside HTTP library the app was built on: requests over HttpURLConnection on a
 * background thread, their callbacks handed to the main thread.
 */
package com.m1905.net;

import android.os.Handler;
import android.os.Looper;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.http.client.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

/** Sends form, multipart and GET requests and downloads files. */
public class HttpClient {
	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private int timeout = 15000;

	public void setTimeout(int millis) {
		timeout = millis;
	}

	public RequestHandle send(HttpMethod method, String url, RequestParams params, ApiCallback callback) {
		return start(method, url, params, callback, null);
	}

	public RequestHandle request(HttpMethod method, String url, RequestParams params, ApiCallback callback) {
		return send(method, url, params, callback);
	}

	/** Fetches url into the file target; with autoResume a partial file is continued. */
	public RequestHandle download(String url, String target, boolean autoResume, boolean autoRename,
			ApiCallback callback) {
		return start(HttpMethod.GET, url, new RequestParams(), callback, new Object[] { target, autoResume });
	}

	private RequestHandle start(final HttpMethod method, final String url, final RequestParams params,
			final ApiCallback callback, final Object[] download) {
		final RequestHandle handle = new RequestHandle();
		callback.onStart();
		POOL.execute(new Runnable() {
			public void run() {
				try {
					final ApiResponse response = download == null ? execute(method, url, params, handle, callback)
							: fetch(url, (String) download[0], (Boolean) download[1], handle, callback);
					deliver(handle, new Runnable() {
						public void run() {
							callback.onSuccess(response);
						}
					});
				} catch (final ApiError e) {
					deliver(handle, new Runnable() {
						public void run() {
							callback.onFailure(e, e.getMessage());
						}
					});
				} catch (final Exception e) {
					// a cancelled request's connection may fail in any way; its callback hears nothing
					deliver(handle, new Runnable() {
						public void run() {
							callback.onFailure(new ApiError(e), String.valueOf(e.getMessage()));
						}
					});
				}
			}
		});
		return handle;
	}

	private static void deliver(final RequestHandle handle, final Runnable r) {
		MAIN.post(new Runnable() {
			public void run() {
				if (!handle.isCancelled()) {
					r.run();
				}
			}
		});
	}

	private HttpURLConnection open(String url, RequestParams params, RequestHandle handle) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(timeout);
		c.setReadTimeout(timeout);
		c.setUseCaches(false);
		for (Header h : params.getHeaders()) {
			c.setRequestProperty(h.getName(), h.getValue());
		}
		handle.attach(c);
		return c;
	}

	private ApiResponse execute(HttpMethod method, String url, RequestParams params, RequestHandle handle,
			ApiCallback callback) throws IOException, ApiError {
		String form = formBody(params);
		if (method == HttpMethod.GET && form.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + form;
		}
		HttpURLConnection c = open(url, params, handle);
		c.setRequestMethod(method.name());
		if (method == HttpMethod.POST) {
			c.setDoOutput(true);
			byte[] body;
			if (params.getFiles().isEmpty()) {
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				body = form.getBytes("UTF-8");
			} else {
				String boundary = "----dd" + Long.toHexString(System.nanoTime());
				c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				body = multipartBody(params, boundary);
			}
			c.setFixedLengthStreamingMode(body.length);
			OutputStream out = c.getOutputStream();
			out.write(body);
			out.close();
		}
		int status = c.getResponseCode();
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		String text = in == null ? "" : new String(readAll(in, null, null, 0), "UTF-8");
		c.disconnect();
		if (status < 200 || status >= 300) {
			throw new ApiError(status, "HTTP " + status + " " + text);
		}
		return new ApiResponse(status, text);
	}

	private ApiResponse fetch(String url, String target, boolean autoResume, RequestHandle handle,
			ApiCallback callback) throws IOException, ApiError {
		File file = new File(target);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		long have = autoResume && file.exists() ? file.length() : 0;
		RequestParams none = new RequestParams();
		HttpURLConnection c = open(url, none, handle);
		if (have > 0) {
			c.setRequestProperty("Range", "bytes=" + have + "-");
		}
		int status = c.getResponseCode();
		if (status < 200 || status >= 300) {
			c.disconnect();
			throw new ApiError(status, "HTTP " + status);
		}
		boolean append = status == 206;
		OutputStream out = new FileOutputStream(file, append);
		readAll(c.getInputStream(), out, callback, have + Math.max(0, c.getContentLength()));
		out.close();
		c.disconnect();
		return new ApiResponse(status, file);
	}

	/**
	 * Reads a stream to its end into out, or into the returned bytes when out is null; a callback
	 * hears the progress against total.
	 */
	private static byte[] readAll(InputStream in, OutputStream out, final ApiCallback callback, final long total)
			throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		OutputStream sink = out == null ? buffer : out;
		byte[] b = new byte[8192];
		long done = 0;
		for (int n; (n = in.read(b)) > 0;) {
			sink.write(b, 0, n);
			done += n;
			if (callback != null) {
				final long current = done;
				MAIN.post(new Runnable() {
					public void run() {
						callback.onLoading(total, current, false);
					}
				});
			}
		}
		in.close();
		return buffer.toByteArray();
	}

	private static String formBody(RequestParams params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] f : params.getFields()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(f[0], "UTF-8")).append('=').append(URLEncoder.encode(f[1], "UTF-8"));
		}
		return sb.toString();
	}

	private static byte[] multipartBody(RequestParams params, String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String[] f : params.getFields()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n"
					+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
			out.write(f[1].getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> e : params.getFiles().entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			readAll(new FileInputStream(e.getValue()), out, null, 0);
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}
}
