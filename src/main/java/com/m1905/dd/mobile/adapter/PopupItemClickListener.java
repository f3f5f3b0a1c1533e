/*
 * When the popup's action is tapped, deletes the row whose position is stored as the anchor
 * button's tag, then closes the popup.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class PopupItemClickListener implements OnClickListener {

	final FeedAdapter adapter;

	final View anchorView;

	PopupItemClickListener(FeedAdapter adapter, View view) {
		this.adapter = adapter;
		this.anchorView = view;

	}

	@Override
	public void onClick(View v) {
		adapter.deleteItem(Integer.parseInt(anchorView.getTag().toString()));
		adapter.popupWindow.dismiss();
	}

}
