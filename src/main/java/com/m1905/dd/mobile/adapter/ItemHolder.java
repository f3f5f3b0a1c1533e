/*
 * Holds the views of one feed row and the adapter that owns the row. The constructor sets only the
 * adapter, so every view field starts out null until it is assigned.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.ui.CircleImageView;

class ItemHolder {
	RelativeLayout rootLayout;
	ImageView iconView;
	TextView nameView;
	TextView timeView;
	TextView viewsView;
	TextView countView;
	CircleImageView avatar;
	LinearLayout infoLayout;
	Button followButton;
	LinearLayout contentLayout;
	LinearLayout  headerLayout;
	LinearLayout  footerLayout;
	TextView replyView;
	View divider;
	
	final FeedAdapter adapter;
	
	ItemHolder(FeedAdapter adapter){
		this.adapter = adapter;
	}
}
