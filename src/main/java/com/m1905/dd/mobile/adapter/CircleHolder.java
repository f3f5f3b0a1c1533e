/*
 * Holds the avatar and three text views of one UserListAdapter2 row, plus the adapter that owns
 * it.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.TextView;

import com.m1905.dd.mobile.ui.CircleImageView;

class CircleHolder {
	CircleImageView avatar;
	TextView nameText;
	TextView descText;
	TextView countText;
	final UserListAdapter2 adapter;

	CircleHolder(UserListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
