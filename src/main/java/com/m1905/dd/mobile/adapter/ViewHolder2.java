/*
 * Caches the avatar, name, status, rating bar and date views of one CommentAdapter row.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.m1905.dd.mobile.ui.CircleImageView;

class ViewHolder2 {
	CircleImageView avatar;
	TextView nameView;
	TextView statusView;
	RatingBar ratingBar;
	TextView dateView;
	final CommentAdapter owner;

	ViewHolder2(CommentAdapter comment) {
		this.owner = comment;
	}
}
