/*
 * Opens InfoAct when the application context holds a user, and LoginAct when it does not. Both are
 * started with request code 100.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.AppContext;

class MineInfoClickListener implements View.OnClickListener {

	final MineAct activity;

	MineInfoClickListener(MineAct mineactivity) {
		activity = mineactivity;
	}

	@Override
	public void onClick(View v) {
		if (((AppContext) activity.getApplicationContext()).getUser() != null) {
			Intent intent = new Intent(activity, InfoAct.class);
			activity.startActivityForResult(intent, 100);
		} else {
			Intent intent = new Intent(activity, LoginAct.class);
			activity.startActivityForResult(intent, 100);
		}
	}
}
