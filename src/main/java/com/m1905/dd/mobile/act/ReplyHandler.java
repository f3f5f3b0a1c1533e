/*
 * Handler for ReplyAct's progress bar: message 1 shows it and message 2 hides it.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ReplyHandler extends Handler {//Progress handle

	final ReplyAct activity;

	ReplyHandler(ReplyAct replyAct) {
		this.activity = replyAct;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The visibility checks make repeated messages harmless; other what values are
			// ignored.
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			if (activity.progressBar.getVisibility() == View.VISIBLE) {
				activity.progressBar.setVisibility(View.GONE);
			}
			break;
		}
	}
}
