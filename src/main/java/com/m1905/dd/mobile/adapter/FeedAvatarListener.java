/*
 * Opens the home page of a feed item's author when the avatar is tapped. It builds a User carrying
 * only the item's user name and passes it to WeiboListAdapter.startHomePage.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.User;

class FeedAvatarListener implements View.OnClickListener {
	final WeiboListAdapter owner;
    final BaseWeibo item;

    FeedAvatarListener(WeiboListAdapter adapter, BaseWeibo item) {
		this.owner = adapter;
        this.item = item;
	}

	@Override
	public void onClick(View v) {
        User user = new User();
        user.setUname(item.getUname());
        owner.startHomePage(user);
	}
}
