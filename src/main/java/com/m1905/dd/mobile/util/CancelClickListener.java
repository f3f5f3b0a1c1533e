/*
 * Handles the update dialog's cancel button by closing the dialog and setting the shared
 * downloader's cancelled flag. When the caller asked for it and gave a non-null activity, it also
 * finishes that activity.
 */
package com.m1905.dd.mobile.util;

import android.app.Activity;
import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final UpdateDownloader updater;
	final boolean finishOnCancel;
	final Activity activity;
	CancelClickListener(UpdateDownloader updater,boolean finishOnCancel,Activity activity) {
		this.updater = updater;
		this.finishOnCancel = finishOnCancel;
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.cancelled = true;
		if (finishOnCancel) {
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
