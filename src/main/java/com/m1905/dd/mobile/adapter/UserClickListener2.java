/*
 * Opens the profile of the ActUser tagged on the clicked view. It copies the name, uid and avatar
 * into a new User and passes it to the adapter's openProfile. Views with no tag are ignored.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.ActUser;
import com.m1905.dd.mobile.model.User;

class UserClickListener2 implements View.OnClickListener {

	final UserListAdapter2 adapter;

	UserClickListener2(UserListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ActUser actUser = (ActUser) v.getTag();
		if (actUser != null) {
			User user = new User();
			user.setUname(actUser.getUname());
			user.setUserId(actUser.getUid());
			user.setAvatar(actUser.getAvatar());
			adapter.openProfile(user);
		}			
	}
}
