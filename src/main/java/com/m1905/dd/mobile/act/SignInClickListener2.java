/*
 * Click handler for SignInAct's photo menu. The capture button calls takePhoto, the album button
 * opens AlbumPicActivity, and cancel only dismisses the dialog.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StorageUtil;

class SignInClickListener2 implements View.OnClickListener {// menu of take photo
	
	final SignInAct activity;
	Intent intent = null;

	SignInClickListener2(SignInAct signInAct) {
		this.activity = signInAct;
	}

	@Override
	public void onClick(View v) {
		// Panels are hidden on every click, before the button is identified.
		activity.hideAllPanels();
		switch (v.getId()) {
		case R.id.btn_catchpic:
			activity.dismissPhotoDialog();
			activity.takePhoto();
			break;
		case R.id.btn_getpics:
			activity.dismissPhotoDialog();
			if (StorageUtil.isSdCardAvailable()) {
				intent = new Intent(activity, AlbumPicActivity.class);
				// Request code 102 tags this result for the activity. Without an available SD card
				// a toast is shown instead.
				activity.startActivityForResult(intent, 102);
			} else {
				AppUtils.showToast(activity, "当前磁盘已被其他设备占用，请先关闭");
			}
			break;
		case R.id.btn_cancelpic:
			activity.dismissPhotoDialog();
			break;
		}
	}
}
