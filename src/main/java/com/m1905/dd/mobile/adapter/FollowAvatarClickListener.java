/*
 * On an avatar tap, reads the row position from the view's tag and records that position and the
 * row's Attention as the adapter's selection. It then opens that user's home page, using the row's
 * fid as the user id.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.User;

class FollowAvatarClickListener implements View.OnClickListener {
	final FollowListAdapter owner;

    FollowAvatarClickListener(FollowListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		owner.selectedPosition = (Integer) v.getTag();
		owner.selectedItem = (Attention) owner.getItem(owner.selectedPosition);
		
		if (owner.selectedItem != null) {
			User user = new User();
			user.setUname(owner.selectedItem.getUname());
			user.setUserId(owner.selectedItem.getFid());

            owner.openHomePage(user, owner.selectedItem);
		}
	}
}
