package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 (a page's photo detail or favorite state changed) redraws the counter and favorite
 * controls of the page on screen.
 */
class DisplayPhotoHandler extends Handler {

	final DisplayPhotoAct activity;

	DisplayPhotoHandler(DisplayPhotoAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.refreshPage();
		}
	}
}
