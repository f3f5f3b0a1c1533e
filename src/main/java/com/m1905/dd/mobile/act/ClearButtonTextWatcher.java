/*
 * Shows or hides one clear button in LoginAct, depending on whether a given EditText holds text,
 * and checks again after every edit.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class ClearButtonTextWatcher implements TextWatcher {
	private EditText editText;
	/**
	 * Resource id of the button; it is looked up on the activity at each change rather than held
	 * as a view.
	 */
	private int clearButtonId;
	final LoginAct activity;

	public ClearButtonTextWatcher(LoginAct loginactivity, EditText edittext,
			 int i) {
		super();
		this.activity = loginactivity;
		this.editText = edittext;
		this.clearButtonId = i;
	}

	@Override
	public void afterTextChanged(Editable e) {
		// Reads the watched field's own text, not the Editable argument. An empty field hides the
		// button with INVISIBLE, so the button keeps its layout space.
		if (!TextUtils.isEmpty(editText.getText().toString()))
			activity.findViewById(clearButtonId).setVisibility(View.VISIBLE);
		else
			activity.findViewById(clearButtonId).setVisibility(View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
