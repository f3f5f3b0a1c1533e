/*
 * Name-label listener that SearchFocusListener attaches; like the clear icon, it clears
 * HotVideoAct's search text, shows the grid panel and hides the retry panel.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class SearchUnameClearClickListener implements View.OnClickListener {

	final SearchFocusListener owner;

	SearchUnameClearClickListener(SearchFocusListener owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.activity.searchEdit.getEdt().setText("");
		owner.activity.showGridPanel();
		owner.activity.retryPanel.setVisibility(View.GONE);
	}
}
