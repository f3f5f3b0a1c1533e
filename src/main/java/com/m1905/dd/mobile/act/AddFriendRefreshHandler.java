/*
 * Handler that hides the AddFriendAct soft keyboard whenever any message reaches it; the message's
 * what code and payload are not read.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;

class AddFriendRefreshHandler extends Handler {

	final AddFriendAct activity;

	AddFriendRefreshHandler(AddFriendAct activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideKeyboard();
	}
}
