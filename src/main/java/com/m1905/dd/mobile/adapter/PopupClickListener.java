/*
 * Forwards a tap on a row's action button to showPopup, with the button as the anchor.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

class PopupClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		adapter.showPopup(v);
	}
	final DingDingAdapter adapter;
	PopupClickListener(DingDingAdapter dingDingAdapter) {
		adapter=dingDingAdapter;
	}
}
