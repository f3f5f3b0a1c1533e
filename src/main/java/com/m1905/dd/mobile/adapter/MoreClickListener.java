/*
 * Passes taps on a row's more button to the adapter, which toggles the delete popup anchored at
 * that button.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class MoreClickListener implements OnClickListener {

	final FeedAdapter adapter;

	MoreClickListener(FeedAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		/**
		 * 展示popuWindow
		 */
		adapter.showPopup(v);
	}
}
