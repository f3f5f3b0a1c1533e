/*
 * Saves the draft text to AppStorage on every change and shows how many of 300 characters remain.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.m1905.dd.mobile.util.AppStorage;

class PublishTextWatcher implements TextWatcher {

	final DingDingPubAct activity;

	PublishTextWatcher(DingDingPubAct activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		AppStorage.setSetting(DingDingPubAct.tempKey, s.toString());

		// remaining characters out of 300
		activity.countText.setText(""
				+ (300 - s.length()));
		// The link layout is disabled only while the count reads 300, i.e. the field is empty;
		// typing 1 character shows 299 and enables it, and past 300 characters the count goes
		// negative.
		if (activity.countText.getText().toString().equals("300")) {
			activity.linkLayout.setEnabled(false);
		} else {
			activity.linkLayout.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
