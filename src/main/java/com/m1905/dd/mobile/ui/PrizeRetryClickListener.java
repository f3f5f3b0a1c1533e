/*
 * Reloads PrizeFragment from page 1 through refresh() when its empty view is tapped.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

class PrizeRetryClickListener implements View.OnClickListener {
	final PrizeFragment fragment;

	PrizeRetryClickListener(PrizeFragment prizeFragment) {
		fragment = prizeFragment;
	}

	public void onClick(View v) {
		fragment.refresh();
	}

}
