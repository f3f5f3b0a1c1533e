/*
 * Watches SignInAct's content field, saving its text as a draft on each change and updating the
 * remaining-character counter.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.m1905.dd.mobile.util.AppStorage;

class SignInTextWatcher implements TextWatcher {

	final SignInAct activity;

	SignInTextWatcher(SignInAct signInAct) {
		this.activity = signInAct;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		AppStorage.setSetting(SignInAct.tempContentKey, s.toString());
		// The counter is 300 minus the length, e.g. 12 typed characters show 288.
		activity.wordCountView.setText("" + (300 - s.length()));
		// A counter of 300 means the field is empty, so the clear control is disabled.
		if (activity.wordCountView.getText().toString().equals("300")) {
			activity.clearLayout.setEnabled(false);
		} else {
			activity.clearLayout.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
