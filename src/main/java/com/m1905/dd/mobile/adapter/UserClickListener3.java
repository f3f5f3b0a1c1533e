/*
 * Avatar tap handler: it opens the profile page of the comment's author through the adapter's
 * openCommentAuthor.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.MediaInfo;

class UserClickListener3 implements View.OnClickListener {
	final CommentAdapter2 adapter;
	final MediaInfo item;
	
	UserClickListener3(CommentAdapter2 adapter, MediaInfo item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openCommentAuthor(item);
	}
}
