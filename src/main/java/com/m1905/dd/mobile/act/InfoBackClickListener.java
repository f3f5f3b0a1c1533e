/*
 * Makes a back button in InfoAct act like the system back key.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class InfoBackClickListener implements android.view.View.OnClickListener {
	final InfoAct activity;

	InfoBackClickListener(InfoAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
