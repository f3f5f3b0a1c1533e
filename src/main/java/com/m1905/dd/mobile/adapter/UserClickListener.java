/*
 * Opens the home page of the user named by a LinkItem's title when its view is tapped.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.LinkItem;

class UserClickListener implements View.OnClickListener {
	final UserListAdapter adapter;
	final LinkItem user;

	UserClickListener(UserListAdapter u, LinkItem linkItem) {
		this.adapter = u;
		this.user = linkItem;
	}

	@Override
	public void onClick(View view) {
		adapter.openUserHome(user.getTitle());
	}
}
