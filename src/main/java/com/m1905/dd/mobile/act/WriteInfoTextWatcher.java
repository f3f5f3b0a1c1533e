package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.m1905.dd.mobile.util.AppStorage;

/**
 * Saves the sign-up name as a draft under WriteInfoAct.tempNameKey on every change, so that
 * initViews can put it back the next time the form opens.
 */
class WriteInfoTextWatcher implements TextWatcher {

	final WriteInfoAct activity;

	WriteInfoTextWatcher(WriteInfoAct activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		AppStorage.setSetting(WriteInfoAct.tempNameKey, s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
