/*
 * Click listener that closes HomePageAct's current dialog through dismissDialog and does nothing
 * else.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {

	final HomePageAct activity;

	HidePanelClickListener(HomePageAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.dismissDialog();
	}
}
