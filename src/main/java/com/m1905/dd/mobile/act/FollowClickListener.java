/*
 * Follow button listener that asks HomePageAct to follow the profile user, using action 1 with the
 * owner's userId and the home user's id.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class FollowClickListener implements View.OnClickListener {

	final UserInfoCallback owner;

	FollowClickListener(UserInfoCallback owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// Only acts while the button shows the not-followed label; once the user is followed, a
		// tap does nothing here.
		if (owner.activity.followButton.getText().equals("关注")) {
			owner.activity.toggleFollow(owner.userId,
					owner.activity.homeUser.getUserId(), 1);
		}
	}
}
