package com.m1905.dd.mobile.act;

import android.view.View;

class UnfollowClickListener implements View.OnClickListener {

	final UserInfoCallback owner;

	UnfollowClickListener(UserInfoCallback owner) {
		this.owner = owner;
	}

	/**
	 * Opens the options dialog (remark or unfollow) with action 0, whereas following goes through
	 * toggleFollow.
	 */
	public void onClick(View v) {
		owner.activity.showOptionsDialog(owner.userId,
				owner.activity.homeUser.getUserId(), 0);
	}
}
