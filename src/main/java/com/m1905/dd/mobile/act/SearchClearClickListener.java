/*
 * Clear-icon listener that SearchFocusListener attaches: it empties HotVideoAct's search box,
 * returns to the grid panel and hides the retry panel.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

	final SearchFocusListener owner;

	SearchClearClickListener(SearchFocusListener owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.activity.searchEdit.getEdt().setText("");
		owner.activity.showGridPanel();
		owner.activity.retryPanel.setVisibility(View.GONE);
	}
}
