/*
 * Watches LoginAct's username field. Each change is written to app storage under the key held in
 * tempLoginName. After each change the clear_username button is shown when the field has text, and
 * hidden with its space kept when it is empty.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.AppStorage;

class LoginTextWatcher implements TextWatcher {
	final LoginAct activity;

	LoginTextWatcher(LoginAct act) {
		activity = act;
	}

	@Override
	public void afterTextChanged(Editable e) {
		// Reads userNameEdit directly rather than the Editable argument.
		if (!TextUtils.isEmpty(activity.userNameEdit.getText().toString()))
			activity.findViewById(R.id.clear_username).setVisibility(View.VISIBLE);
		else
			activity.findViewById(R.id.clear_username).setVisibility(View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// Runs on every keystroke, so storage always holds the latest text, including an empty
		// string after the field is cleared.
		AppStorage.setSetting(activity.tempLoginName, charsequence.toString());
	}
}
