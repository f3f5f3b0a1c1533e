/*
 * Caches the avatar and name views of one user-list row.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.TextView;

import com.m1905.dd.mobile.ui.CircleImageView;

class UserViewHolder {
	CircleImageView avatar;
	TextView nameView;
	final UserListAdapter owner;

	UserViewHolder(UserListAdapter u) {
		this.owner = u;
	}
}
