/*
 * Name-label listener that SearchTextWatcher attaches, with the same effect as its clear icon: it
 * empties the search box, shows the grid panel, hides loading, cancels the pending search and
 * hides the retry panel.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class SearchUnameClearListener implements View.OnClickListener {

	final SearchTextWatcher owner;

	SearchUnameClearListener(SearchTextWatcher owner) {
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
