/*
 * Reads the row position from the tag of the owner's actionView. It then calls
 * setItemFlag(position, true), dismisses the action dialog and submits for that row, in that
 * order.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

class PageButtonListener implements View.OnClickListener {
	final ResultListAdapter owner;

    PageButtonListener(ResultListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = Integer.parseInt(owner.actionView.getTag().toString());

		// 按钮动作
		owner.setItemFlag(position, true);

		// 关闭dialog
		owner.dismissActionDialog();

		owner.submitForCurrentUser(position);
	}
}
