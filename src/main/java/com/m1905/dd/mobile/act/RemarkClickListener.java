/*
 * Opens ModifyRemarkAct for the given user with request code 110 and passes the user id and the
 * current profile, then closes the options dialog.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;

class RemarkClickListener implements View.OnClickListener {

	final HomePageAct activity;
	final String userId;

	RemarkClickListener(HomePageAct activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ModifyRemarkAct.class);
		intent.putExtra("key_id", userId);
		intent.putExtra("key_value", activity.profile);
		activity.startActivityForResult(intent, 110);
		activity.dismissDialog();
	}
}
