/*
 * Click listener that forwards a tap to HomePageAct.onBackPressed, so the view has the same effect
 * as the system back key.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final HomePageAct activity;

	BackClickListener(HomePageAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
