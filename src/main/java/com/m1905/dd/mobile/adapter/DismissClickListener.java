/*
 * Closes the owning adapter's cinema list dialog when the bound close view is clicked.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	final ResultListAdapter owner;
	
	DismissClickListener(ResultListAdapter resultListAdapter) {
		this.owner = resultListAdapter;
	}

	@Override
	public void onClick(View v) {
		owner.dismissListDialog();
	}
}
