/*
 * Receives item clicks from a list in AddFriendAct and ignores them; onItemClick has an empty
 * body, so row taps take no action.
 */
package com.m1905.dd.mobile.act;

import android.view.View;
import android.widget.AdapterView;

class AddFriendItemClickListener implements AdapterView.OnItemClickListener {

	final AddFriendAct activity;

	AddFriendItemClickListener(AddFriendAct activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
