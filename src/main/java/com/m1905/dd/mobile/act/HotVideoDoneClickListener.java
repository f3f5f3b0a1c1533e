/*
 * Done button listener for HotVideoAct: it hides the keyboard and hands back the grid's selected
 * item under "key_value" with RESULT_CANCELED, then closes the screen with finish.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class HotVideoDoneClickListener implements View.OnClickListener {

	final HotVideoAct activity;

	HotVideoDoneClickListener(HotVideoAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.hideKeyboard();
		Intent intent = new Intent();
		intent.putExtra("key_value", activity.gridAdapter.getSelectedItem());
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
}
