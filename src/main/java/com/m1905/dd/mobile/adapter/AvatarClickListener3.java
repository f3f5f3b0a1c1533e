/*
 * Opens the profile page for a follow-list row when its avatar is tapped, using the position tag
 * that FollowAdapter.getView set.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.User;

class AvatarClickListener3 implements View.OnClickListener {
	final FollowAdapter adapter;

	AvatarClickListener3(final FollowAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = (Integer) v.getTag();
		Attention follow = (Attention) adapter.getItem(adapter.selectedPosition);
		if (follow != null) {
			// Only the name and id are copied here; the full row goes along separately as the
			// attention extra.
			User user = new User();
			user.setUname(follow.getUname());
			user.setUserId(follow.getUserId());
			adapter.openHomePage(user, follow);
		}
	}
}
