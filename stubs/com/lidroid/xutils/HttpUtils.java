/*
 * Stand-in for xUtils 2.x's HttpUtils (com.lidroid.xutils, not served): the file download that
 * the settings screen uses for the app update. download() fetches the url on a worker thread into
 * the target file and reports start, progress, success and failure to the callback on the main
 * thread, as xUtils does. autoResume continues a partial file with a Range request; autoRename
 * renames the finished file to the name the server gives in Content-Disposition, if it gives one.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
	/** Least time between two progress reports, in milliseconds. */
	private static final long RATE = 300;

	private final Handler main = new Handler(Looper.getMainLooper());

	public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
			final RequestCallBack<File> callback) {
		main.post(callback::onStart);
		new Thread(() -> {
			try {
				File file = fetch(url, new File(target), autoResume, autoRename, callback);
				ResponseInfo<File> info = new ResponseInfo<>(file);
				main.post(() -> callback.onSuccess(info));
			} catch (HttpException e) {
				main.post(() -> callback.onFailure(e, e.getMessage()));
			} catch (IOException e) {
				HttpException error = new HttpException(e);
				main.post(() -> callback.onFailure(error, e.getMessage()));
			}
		}, "HttpUtils download").start();
	}

	private File fetch(String url, File file, boolean autoResume, boolean autoRename, RequestCallBack<File> callback)
			throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		long start = autoResume && file.exists() ? file.length() : 0;
		if (start > 0) {
			conn.setRequestProperty("Range", "bytes=" + start + "-");
		}
		try {
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException(code, conn.getResponseMessage());
			}
			// A server that ignores the range sends the whole file again.
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			if (!append) {
				start = 0;
			}
			long length = conn.getContentLengthLong();
			long total = length < 0 ? -1 : start + length;
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			long current = start;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
				byte[] buf = new byte[8192];
				long reported = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - reported >= RATE) {
						reported = now;
						loading(callback, total, current);
					}
				}
			}
			loading(callback, total < 0 ? current : total, current);
			if (autoRename) {
				String name = fileName(conn.getHeaderField("Content-Disposition"));
				if (name != null) {
					File renamed = new File(file.getParentFile(), name);
					if (file.renameTo(renamed)) {
						file = renamed;
					}
				}
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}

	private void loading(RequestCallBack<File> callback, long total, long current) {
		main.post(() -> callback.onLoading(total, current, false));
	}

	/** The file name of a Content-Disposition header, or null. */
	private static String fileName(String disposition) {
		if (disposition == null) {
			return null;
		}
		Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(disposition);
		return m.find() ? m.group(1) : null;
	}
}
