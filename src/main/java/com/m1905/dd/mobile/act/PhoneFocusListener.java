/*
 * Shows a field's clear button only while that field has focus and holds text, and hides it
 * otherwise. One listener serves both the phone field and the code field, telling them apart by
 * view id, and views with other ids are ignored. INVISIBLE keeps the button's layout space.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;
import android.view.View;

import com.m1905.dd.mobile.R;

class PhoneFocusListener implements View.OnFocusChangeListener {
	
	final BindPhoneAct activity;
	
	PhoneFocusListener(BindPhoneAct activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch(v.getId()) {
			case R.id.bind_phone_edit:
				if(hasFocus && !TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
					activity.clearPhoneButton.setVisibility(View.VISIBLE);
				} else {
					activity.clearPhoneButton.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.bind_code_edit:
				if(hasFocus && !TextUtils.isEmpty(activity.codeEdit.getText().toString())) {
					activity.clearCodeButton.setVisibility(View.VISIBLE);
				} else {
					activity.clearCodeButton.setVisibility(View.INVISIBLE);
				}
				break;
		}
	}
}
