/*
 * Runs one shared app-update download. A caller sets the update item, then showUpdateDialog shows
 * a progress dialog that cannot be dismissed and starts a background thread running DownloadTask.
 * UpdateHandler, DownloadTask and CancelClickListener work on this object's package-private
 * fields: the dialog, progress views, lengths, file paths and cancelled flag. When UpdateHandler
 * reports completion, installApk opens the file at apkPath for installation.
 */
package com.m1905.dd.mobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.ActivityItem;

import java.io.File;

public class UpdateDownloader {
	private static UpdateDownloader instance = null;
	/**
	 * Creates the instance on first use and clears cancelled on every call, so a cancel from an
	 * earlier download does not carry into the next one.
	 */
	public static UpdateDownloader getInstance() {
		if(instance == null) {
			instance = new UpdateDownloader();
		}
		instance.cancelled = false;
		return instance;
	}
	ActivityItem updateInfo;
	Dialog dialog;
	private Thread downloadThread;
	boolean cancelled;
	String downloadUrl = "";

	// UI组件
	ProgressBar progressBar;
	TextView progressText;
	String totalLength;
	String downloadedLength;
	int progress;
	
	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();

	}

	String apkFileName = "";
	String apkPath = "";
	String apkDirectory = "";
	/**
	 * The no-argument Handler binds to the looper of the thread that creates this object, so the
	 * first getInstance call needs a thread with a looper.
	 */
	Handler handler = new UpdateHandler(this);
	Context context;

	private Runnable downloadTask = new DownloadTask(this);

	final void installApk() {
		File apkfile = new File(apkPath);

		// If no file exists at apkPath, nothing happens.
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);

			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(i);
		}
	}

	public void setUpdateInfo(ActivityItem updateInfo) {
		this.updateInfo = updateInfo;
		this.downloadUrl = updateInfo.getImageUrl();
	}

	public void showUpdateDialog(final boolean finishOnCancel, final Activity activity) {
		this.context = activity;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("正在下载新版本");

		// 给下载对话框增加进度条
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		progressText = (TextView) v.findViewById(R.id.update_progress_text);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消", new CancelClickListener(this,finishOnCancel,activity));
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// The dialog and progress views are assigned before startDownload, because the handler
		// writes to them when progress messages arrive.
		dialog.show();
		// 下载文件
		startDownload();

	}

}
