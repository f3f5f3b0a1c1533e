/*
 * Handles a tap on a row's forward area: opens the forward screen with the tagged post, started
 * for a result under request code 108 so the host activity receives the outcome.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.act.ForwardAct;
import com.m1905.dd.mobile.model.BaseWeibo;

class ForwardClickListener2 implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		BaseWeibo targetItem = (BaseWeibo) v.getTag();
		Intent intent = new Intent(adapter.activity, ForwardAct.class);
		intent.putExtra("key_value", targetItem);
		adapter.activity.startActivityForResult(intent, 108);
	}

	final DingDingAdapter adapter;
	ForwardClickListener2(DingDingAdapter dingDingAdapter) {
		adapter=dingDingAdapter;
	}
}
