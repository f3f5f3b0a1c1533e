/*
 * Click listener that sends any click it receives to the DingDingAct activity's back handling.
 */
package com.m1905.dd.mobile.act;

import android.view.View;
import android.view.View.OnClickListener;

class DingDingBackClickListener implements OnClickListener {

	final DingDingAct activity;

	DingDingBackClickListener(DingDingAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
