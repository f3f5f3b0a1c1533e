/*
 * Text watcher that shows the view with viewId while editText holds text and hides it when empty,
 * so one class can serve several pairs of input and clear button.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class RegistTextWatcher implements TextWatcher {

	final RegistAct activity;
	private EditText editText;
	private int viewId;

	public RegistTextWatcher(RegistAct registAct, EditText editText, int viewId) {
		super();
		this.activity = registAct;
		this.editText = editText;
		this.viewId = viewId;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads editText rather than s, so the result follows the field given to the constructor.
		if (!TextUtils.isEmpty(this.editText.getText().toString())) {
			activity.findViewById(this.viewId).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(this.viewId).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
