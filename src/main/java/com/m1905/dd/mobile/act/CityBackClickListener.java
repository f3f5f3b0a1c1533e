/*
 * Back-button listener for CityAct that only forwards to the activity's onBackPressed.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class CityBackClickListener implements View.OnClickListener {
	final CityAct activity;

	CityBackClickListener(CityAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
