/*
 * Shows or hides the search box's clear icon as focus changes, and on gaining focus with text
 * present it wires the icon and the name label to clear listeners. Gaining focus with a blank box
 * instead resets the screen to the grid panel and hides the retry panel; losing focus only hides
 * the icon.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

	final HotVideoAct activity;

	SearchFocusListener(HotVideoAct activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Whitespace-only text counts as empty because of trim.
			if (!activity.searchEdit.getEdt().getText().toString().trim()
					.equals("")) {

				activity.searchEdit.getImg().setVisibility(View.VISIBLE);
				activity.searchEdit.getImg().setOnClickListener(
						new SearchClearClickListener(this));
				activity.searchEdit.getTvwUname().setOnClickListener(
						new SearchUnameClearClickListener(this));
			} else {
				activity.searchEdit.getImg().setVisibility(View.GONE);
				activity.showGridPanel();
				activity.retryPanel.setVisibility(View.GONE);
			}
		} else {
			activity.searchEdit.getImg().setVisibility(View.GONE);
		}
	}
}
