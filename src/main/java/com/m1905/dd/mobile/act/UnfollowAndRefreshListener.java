/*
 * Dialog action that asks HomePageAct to unfollow the given user, using action 0 and the home
 * user's id, then closes the dialog.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class UnfollowAndRefreshListener implements View.OnClickListener {

	final HomePageAct activity;
	final String userId;

	UnfollowAndRefreshListener(HomePageAct activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	public void onClick(View v) {
		activity.toggleFollow(userId, activity.homeUser.getUserId(), 0);
		activity.dismissDialog();
	}
}
