package com.m1905.dd.mobile.util;

import com.m1905.dd.mobile.config.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK from the updater's URL into AppPaths.downloadDir on the updater's thread.
 * It tells the updater's handler 0 when the card or the download fails, 1 on each progress step
 * and 2 when the file is complete; a cancel stops it without a message.
 */
class DownloadTask implements Runnable {
	final UpdateDownloader updater;

	DownloadTask(UpdateDownloader updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		if (!StorageUtil.isSdCardAvailable()) {
			updater.handler.sendEmptyMessage(0);
			return;
		}
		String url = updater.downloadUrl;
		updater.apkDirectory = AppPaths.downloadDir;
		updater.apkFileName = url.substring(url.lastIndexOf('/') + 1);
		if (updater.apkFileName.length() == 0) {
			updater.apkFileName = "update.apk";
		}
		updater.apkPath = updater.apkDirectory + updater.apkFileName;
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			new File(updater.apkDirectory).mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			int total = conn.getContentLength();
			updater.totalLength = formatSize(total);
			in = conn.getInputStream();
			out = new FileOutputStream(updater.apkPath);
			byte[] buffer = new byte[8192];
			int done = 0;
			int read;
			while (!updater.cancelled && (read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				done += read;
				updater.downloadedLength = formatSize(done);
				updater.progress = total > 0 ? (int) (done * 100L / total) : 0;
				updater.handler.sendEmptyMessage(1);
			}
			if (!updater.cancelled) {
				updater.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			AppLogger.error(e.getMessage());
			updater.handler.sendEmptyMessage(0);
		} finally {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (Exception e) {
				AppLogger.error(e.getMessage());
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	/** Bytes as megabytes with two decimals, e.g. "1.50M". */
	private static String formatSize(long bytes) {
		return String.format("%.2fM", bytes / 1048576f);
	}
}
