/*
 * Does the same as the avatar listener, but for the name text. It reads the row position from the
 * tag, stores that position and its Attention as the selection, and opens that user's home page.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.User;

class NameClickListener implements View.OnClickListener {
	final FollowListAdapter owner;

    NameClickListener(FollowListAdapter adapter) {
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
