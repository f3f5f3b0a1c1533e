/*
 * Handles a tap on a row's comment area. A post with zero comments opens the comment editor for a
 * result under request code 107; any other post opens the detail screen.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.act.CommentAct;
import com.m1905.dd.mobile.model.BaseWeibo;

class CommentClickListener3 implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		BaseWeibo targetItem = (BaseWeibo) v.getTag();
		if (targetItem.getComment() == 0) {
			Intent intent = new Intent(adapter.activity, CommentAct.class);
			intent.putExtra("key_value", targetItem);
			adapter.activity.startActivityForResult(intent, 107);
		} else {
			// The value 2 goes to the detail screen as its key_num extra; it is not a list
			// position.
			adapter.openDetail(2, targetItem);
		}
	}

	final DingDingAdapter adapter;
	CommentClickListener3(DingDingAdapter dingDingAdapter) {
		adapter=dingDingAdapter;
	}
}
