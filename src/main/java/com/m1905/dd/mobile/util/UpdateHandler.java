/*
 * Applies download events to the shared downloader on the handler's thread. What 0 closes the
 * dialog and shows an SD-card error toast, 1 updates the bar and the "downloaded/total" text from
 * stored fields, and 2 closes the dialog and starts installation. Other values are ignored.
 */
package com.m1905.dd.mobile.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateDownloader updater;
	UpdateHandler(UpdateDownloader updater) {
		this.updater= updater;
	};
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 无法下载安装文件，请检查SDCARD
			updater.dialog.dismiss();
			AppUtils.showToast(updater.context, "无法下载安装文件，请检查SD卡是否挂载");
			break;
		case 1:
			// 更新进度
			updater.progressBar.setProgress(updater.progress);
			updater.progressText.setText(updater.downloadedLength + "/"
					+ updater.totalLength);
			break;
		case 2:
			// 下载完成通知安装
			updater.dialog.dismiss();
			updater.installApk();
			break;
		}
	}

};
