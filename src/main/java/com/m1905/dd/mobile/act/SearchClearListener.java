/*
 * Clear-icon listener that SearchTextWatcher attaches: it empties the search box, returns to the
 * grid panel, hides the loading view, cancels the pending search and hides the retry panel.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class SearchClearListener implements View.OnClickListener {

	final SearchTextWatcher owner;

	SearchClearListener(SearchTextWatcher owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.activity.searchEdit.getEdt().setText("");
		owner.activity.showGridPanel();
		owner.activity.hideLoading();
		owner.activity.cancelSearchRequest();
		owner.activity.retryPanel.setVisibility(View.GONE);
	}
}
