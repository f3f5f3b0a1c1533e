/*
 * Starts the reply screen for one comment, passing the comment and the adapter listener's weibo
 * id, with request code 109, so the result returns to the adapter's host activity.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.act.ReplyAct;
import com.m1905.dd.mobile.model.MediaInfo;

class ReplyClickListener implements View.OnClickListener {
	final CommentAdapter2 adapter;
	final MediaInfo item;
	
	ReplyClickListener(CommentAdapter2 adapter, MediaInfo item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ReplyAct.class);
		intent.putExtra("key_value", item);
		intent.putExtra("key_id", adapter.getListener().getWeiboId());
		adapter.activity.startActivityForResult(intent, 109);
	}
}
