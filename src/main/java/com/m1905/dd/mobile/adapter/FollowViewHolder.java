/*
 * Row holder filled once in FollowListAdapter.getView and stored as the row's tag; the owner
 * reference is only stored.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.m1905.dd.mobile.ui.CircleImageView;

/**
 * 缓存显示列表项，避免多次调用 findViewById() 影响 list view 显示速度
 */
class FollowViewHolder {
    final FollowListAdapter owner;

    CircleImageView avatar;

	TextView nameText;
	TextView statusText;
	
	Button actionButton;

    FollowViewHolder(FollowListAdapter owner) {
		this.owner = owner;
	}
}
