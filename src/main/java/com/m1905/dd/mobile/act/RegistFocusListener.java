/*
 * Focus listener shared by the four RegistAct inputs, which it tells apart by view id. An input's
 * clear button is shown only while that input has focus and holds text, and it is hidden
 * otherwise.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;
import android.view.View;

import com.m1905.dd.mobile.R;

class RegistFocusListener implements View.OnFocusChangeListener {

	final RegistAct activity;

	RegistFocusListener(RegistAct registAct) {
		this.activity = registAct;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Ids other than the four inputs match no case and change nothing.
		switch (v.getId()) {
		case R.id.input_phone:
			if (hasFocus && !TextUtils.isEmpty(activity.phoneInput.getText().toString())) {
				activity.clearPhoneButton.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the button's space, so the layout does not
				// shift as focus moves.
				activity.clearPhoneButton.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.input_code:
			if (hasFocus && !TextUtils.isEmpty(activity.codeInput.getText().toString())) {
				activity.clearCodeButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearCodeButton.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.input_password:
			if (hasFocus && !TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
				activity.clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearPasswordButton.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.input_confirm:
			if (hasFocus && !TextUtils.isEmpty(activity.confirmInput.getText().toString())) {
				activity.clearConfirmButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearConfirmButton.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
