/*
 * Opens the poster's home page when an avatar is tapped: reads the post from the view's tag,
 * copies its name and user id into a new User, and passes it to the feed adapter.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.User;

class AvatarClickListener implements OnClickListener {

	final FeedAdapter adapter;

	AvatarClickListener(FeedAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		BaseWeibo post = (BaseWeibo) v.getTag();
		if (post != null) {
			User user = new User();
			user.setUname(post.getUname());
			user.setUserId(post.getUserid());
			adapter.openHomePage(user);
		}
	}

}
