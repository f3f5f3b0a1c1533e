/*
 * Retry listener that shows the loading view, cancels HotVideoAct's pending search request and
 * then starts a new film search.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class HotVideoRefreshClickListener implements View.OnClickListener {

	final HotVideoAct activity;

	HotVideoRefreshClickListener(HotVideoAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showLoading();
		activity.cancelSearchRequest();
		activity.searchFilms();
	}
}
