/*
 * Routes a back button in MessageAct to onBackPressed, like the system back key.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener {
	final MessageAct activity;

	MessageBackClickListener(MessageAct messageactivity) {
		activity = messageactivity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
