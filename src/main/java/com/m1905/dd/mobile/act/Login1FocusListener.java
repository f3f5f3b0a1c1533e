/*
 * One focus listener shared by five fields of LoginAct1: the login username and password, and the
 * register username, password and confirmation. Each case shows the clear button paired with its
 * field only while that field has focus and is not empty. Leaving a field therefore hides its
 * button even when text remains. The clear-button visibility state lives on the activity's fields,
 * which this listener reads and sets.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;
import android.view.View;

import com.m1905.dd.mobile.R;

class Login1FocusListener implements View.OnFocusChangeListener {
	final LoginAct1 activity;

	Login1FocusListener(LoginAct1 act) {
		activity = act;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Dispatches on the view id; a view with any other id is ignored.
		switch (view.getId()) {
		case R.id.LoginUsername:
			// Reads the activity's field rather than the view argument; the two are the same
			// widget when the ids match.
			if (hasFocus
					&& !TextUtils.isEmpty(activity.loginUsername.getText()
							.toString()))
				activity.clearUsernameButton.setVisibility(View.VISIBLE);
			else
				activity.clearUsernameButton.setVisibility(View.INVISIBLE);
			break;

		case R.id.LoginPassword:
			if (hasFocus
					&& !TextUtils.isEmpty(activity.loginPassword.getText()
							.toString()))
				activity.clearPasswordButton.setVisibility(View.VISIBLE);
			else
				activity.clearPasswordButton.setVisibility(View.INVISIBLE);
			break;

		case R.id.RegisterUsername:
			if (hasFocus
					&& !TextUtils.isEmpty(activity.registerUsername.getText()
							.toString()))
				activity.clearRegisterUsernameButton.setVisibility(View.VISIBLE);
			else
				activity.clearRegisterUsernameButton.setVisibility(View.INVISIBLE);
			break;

		case R.id.RegisterPassword:
			if (hasFocus
					&& !TextUtils.isEmpty(activity.registerPassword.getText()
							.toString()))
				activity.clearRegisterPasswordButton.setVisibility(View.VISIBLE);
			else
				activity.clearRegisterPasswordButton.setVisibility(View.INVISIBLE);
			break;

		// The confirmation field pairs with clearRegisterConfirmButton and reads
		// registerConfirmPassword.
		case R.id.RegisterPasswordAgain:
			if (hasFocus
					&& !TextUtils.isEmpty(activity.registerConfirmPassword
							.getText().toString()))
				activity.clearRegisterConfirmButton.setVisibility(View.VISIBLE);
			else
				activity.clearRegisterConfirmButton.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
