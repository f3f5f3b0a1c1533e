/*
 * Opens the profile page for a follow-list row when its name is tapped. It uses the position tag
 * set in FollowAdapter.getView and also records that position as selectedPosition.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.User;

class NameClickListener2 implements View.OnClickListener {
	final FollowAdapter adapter;

	NameClickListener2(final FollowAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = (Integer) v.getTag();
		Attention follow = (Attention) adapter.getItem(adapter.selectedPosition);
		if (follow != null) {
			User user = new User();
			user.setUname(follow.getUname());
			user.setUserId(follow.getUserId());
			adapter.openHomePage(user, follow);
		}
	}
}
