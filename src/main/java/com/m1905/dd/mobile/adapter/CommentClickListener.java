/*
 * Handles a tap on a post's footer: a post with no comments starts the comment screen for result
 * code 107, while any other post opens the detail screen with type 2.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.m1905.dd.mobile.act.CommentAct;
import com.m1905.dd.mobile.model.BaseWeibo;

class CommentClickListener implements OnClickListener {

	final FeedAdapter adapter;

	CommentClickListener(FeedAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		BaseWeibo item = (BaseWeibo) v.getTag();
		if (item.getComment() == 0) {
			Intent intent = new Intent(adapter.activity, CommentAct.class);
			intent.putExtra("key_value", item);
			adapter.activity.startActivityForResult(intent, 107);
		} else {
			adapter.openDetail(2, item);
		}

	}

}
