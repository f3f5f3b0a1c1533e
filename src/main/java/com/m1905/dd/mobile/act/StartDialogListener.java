/*
 * Click handler on the update dialog that dismisses it and passes updateInfo to the shared
 * UpdateDownloader instance, which shows its own dialog.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

import com.m1905.dd.mobile.util.UpdateDownloader;

class StartDialogListener implements View.OnClickListener{//show a new dialog for update
	
	final StartAct activity;
	
	StartDialogListener(StartAct startAct){
		this.activity = startAct;
	}

	@Override
	public void onClick(View v) {
		activity.updateDialog.dismiss();
		UpdateDownloader downloader = UpdateDownloader.getInstance();
		// The info is set on the downloader before its dialog is shown.
		downloader.setUpdateInfo(activity.updateInfo);
		downloader.showUpdateDialog(true, activity);
	}
}
