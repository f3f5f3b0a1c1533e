/*
 * Click handler for a back control: hides the soft keyboard first, then runs the activity's normal
 * back handling.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class AddFriendClickListener implements View.OnClickListener {

	final AddFriendAct activity;

	AddFriendClickListener(AddFriendAct addFriendAct) {
		this.activity = addFriendAct;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		activity.onBackPressed();
	}
}
