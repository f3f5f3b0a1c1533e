package com.m1905.dd.mobile.act;

import android.view.View;

class UnfollowClickListener implements View.OnClickListener {

	final UserInfoCallback owner;

	UnfollowClickListener(UserInfoCallback owner) {
		this.owner = owner;
	}

	/**
	 * Unfollowing passes action 0 to changeFollowState, whereas following goes through
	 * toggleFollow.
	 */
	public void onClick(View v) {
		owner.activity.changeFollowState(owner.userId,
				owner.activity.homeUser.getUserId(), 0);
	}
}
