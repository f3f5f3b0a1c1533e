/*
 * Keeps the comment screen's remaining-characters counter in step with the text, and enables the
 * rating layout only once some text is present.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextWatcher;

class CommentScoreTextWatcher implements TextWatcher {

	final CommentScoreAct activity;

	CommentScoreTextWatcher(CommentScoreAct activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int i, int j, int k) {
		// The counter shows 300 minus the current length, so 12 typed characters show 288 and text
		// longer than 300 shows a negative number.
		activity.lengthCounter.setText("" + (300 - s.length()));
		// Nothing typed yet: the full 300 characters remain
		if (activity.lengthCounter.getText().toString().equals("300")) {
			activity.ratingLayout.setEnabled(false);
		} else {
			activity.ratingLayout.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int i, int j, int k) {

	}

	@Override
	public void afterTextChanged(Editable e) {

	}

}
