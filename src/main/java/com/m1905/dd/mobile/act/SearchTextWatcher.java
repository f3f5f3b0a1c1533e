/*
 * Watches HotVideoAct's search box and starts a new film search after each edit that leaves
 * non-blank text. In mode 1 it also shows the clear icon and wires clear listeners, or resets the
 * screen when the text becomes blank.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	/**
	 * Only mode 1 has behaviour in onTextChanged; any other mode leaves just the search trigger in
	 * afterTextChanged.
	 */
	int mode = 0;

	final HotVideoAct activity;

	public SearchTextWatcher(HotVideoAct activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	public void afterTextChanged(final Editable s) {
		// Runs after every edit: typing "ab" starts a search for "a", then cancels it and starts
		// one for "ab". Blank or whitespace-only text starts nothing.
		if (!TextUtils.isEmpty(activity.searchEdit.getEdt().getText()
				.toString().trim())) {
			activity.showLoading();
			activity.cancelSearchRequest();
			activity.searchFilms();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		switch (mode) {
		case 1:
			if (!activity.searchEdit.getEdt().getText().toString().trim()
					.equals("")) {

				activity.searchEdit.getImg().setVisibility(View.VISIBLE);
				activity.searchEdit.getImg().setOnClickListener(
						new SearchClearListener(this));
				activity.searchEdit.getTvwUname().setOnClickListener(
						new SearchUnameClearListener(this));
			} else {
				// Blanking the text also hides the loading view and cancels any search still in
				// flight.
				activity.searchEdit.getImg().setVisibility(View.GONE);
				activity.showGridPanel();
				activity.hideLoading();
				activity.cancelSearchRequest();
				activity.retryPanel.setVisibility(View.GONE);
			}
			break;
		}
	}
}
