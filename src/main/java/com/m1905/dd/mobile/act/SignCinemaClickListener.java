/*
 * Click handler that leaves SignCinemaAct, returning the adapter's selected item under
 * "key_value".
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SignCinemaClickListener implements View.OnClickListener {
	final SignCinemaAct activity;

	SignCinemaClickListener(SignCinemaAct signCinemaAct) {
		this.activity = signCinemaAct;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("key_value", activity.cinemaAdapter.getSelectedItem());
		// The result code is RESULT_CANCELED even though the intent carries the selection.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.onBackPressed();
	}
}
