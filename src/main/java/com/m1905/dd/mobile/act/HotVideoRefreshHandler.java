/*
 * Handler that hides HotVideoAct's soft keyboard on any message it receives; the what code and
 * payload are ignored.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;

class HotVideoRefreshHandler extends Handler {

	final HotVideoAct activity;

	HotVideoRefreshHandler(HotVideoAct activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideKeyboard();
	}
}
