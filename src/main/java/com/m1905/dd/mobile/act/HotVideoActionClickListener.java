/*
 * Click listener that hands the tap to HotVideoAct.resetSearch; the clicked view itself is not
 * used.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class HotVideoActionClickListener implements View.OnClickListener {

	final HotVideoAct activity;

	HotVideoActionClickListener(HotVideoAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.resetSearch();
	}
}
