/*
 * Caches the avatar, name and follow button views of one follow-list row, and is stored as the
 * row's root view tag.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.m1905.dd.mobile.ui.CircleImageView;

class FollowViewHolder2 {
	CircleImageView avatar;
	TextView nameView;
	Button followButton;
	final FollowAdapter owner;

	FollowViewHolder2(FollowAdapter followAdapter) {
		this.owner = followAdapter;
	}
}
