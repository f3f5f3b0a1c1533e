/*
 * Carries no logic: it only stores the owning ResultListAdapter, and its view fields stay null
 * until something assigns them.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 缓存显示列表项，避免多次调用 findViewById() 影响 list view 显示速度
 */
class FeedItemViewHolder {
	final ResultListAdapter owner;
	ImageView iconView, likeIcon, commentIcon, moreIcon;
	TextView contentView, titleView, timeView;
	LinearLayout shareLayout, replyLayout;

    FeedItemViewHolder(ResultListAdapter owner) {
		this.owner = owner;
	}
}
