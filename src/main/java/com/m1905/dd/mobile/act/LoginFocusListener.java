/*
 * Focus listener for LoginAct's username and password fields. It shows each field's clear button
 * only while that field is focused and holds text.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m1905.dd.mobile.R;

class LoginFocusListener implements View.OnFocusChangeListener {
	final LoginAct activity;

	LoginFocusListener(LoginAct act) {
		activity = act;
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
		switch (view.getId()) {
		case R.id.user_name_edit:
			// The username case reads activity.userNameEdit rather than the view argument. Views
			// with other ids leave both buttons unchanged.
			if (flag && !TextUtils.isEmpty(activity.userNameEdit.getText().toString()))
				activity.clearNameButton.setVisibility(View.VISIBLE);
			else
				activity.clearNameButton.setVisibility(View.INVISIBLE);
			break;
		// This case reads the password field itself.
		case R.id.passwd_edit:
			if (flag && !TextUtils.isEmpty(((TextView) view).getText().toString()))
				activity.clearPasswordButton.setVisibility(View.VISIBLE);
			else
				activity.clearPasswordButton.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
