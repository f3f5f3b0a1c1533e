/*
 * Only dismisses the owner's action dialog; it starts nothing else.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final ResultListAdapter owner;

    ReloadClickListener(ResultListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		// 关闭dialog
		owner.dismissActionDialog();
	}
}
