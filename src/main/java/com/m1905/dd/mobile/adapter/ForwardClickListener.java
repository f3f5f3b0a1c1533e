/*
 * Starts the forward screen when a post's content area is tapped, passing the post from the view's
 * tag under key_value and requesting result code 108.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.m1905.dd.mobile.act.ForwardAct;
import com.m1905.dd.mobile.model.BaseWeibo;

class ForwardClickListener implements OnClickListener {

	final FeedAdapter adapter;

	ForwardClickListener(FeedAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		BaseWeibo item = (BaseWeibo) v.getTag();
		Intent intent = new Intent(adapter.activity, ForwardAct.class);
		intent.putExtra("key_value", item);
		adapter.activity
				.startActivityForResult(intent, 108);
	}
}
