/*
 * Back button listener for HotVideoAct: it hides the keyboard and returns the grid's selected item
 * under "key_value" with RESULT_CANCELED, then leaves through onBackPressed.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class HotVideoBackClickListener implements View.OnClickListener {

	final HotVideoAct activity;

	HotVideoBackClickListener(HotVideoAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.hideKeyboard();
		Intent intent = new Intent();
		intent.putExtra("key_value", activity.gridAdapter.getSelectedItem());
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.onBackPressed();
	}
}
