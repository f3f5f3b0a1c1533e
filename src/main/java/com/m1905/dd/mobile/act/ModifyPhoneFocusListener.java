/*
 * One focus listener for the password, phone and verification-code fields of the bind-phone
 * screen. By view id, it shows that field's clear button while the field is focused and non-empty,
 * and hides it otherwise. Views with other ids are left untouched.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.StringUtils;

class ModifyPhoneFocusListener implements View.OnFocusChangeListener {
 final ModifyPhoneAct activity;

 ModifyPhoneFocusListener(ModifyPhoneAct activity2) {
  this.activity = activity2;
 }

 @Override
 public void onFocusChange(View v, boolean hasFocus) {
  switch (v.getId()) {
   case R.id.password_edit:
    if (hasFocus && !StringUtils.isEmpty(this.activity.passwordEdit.getText().toString())) {
     this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
     return;
    } else {
     // GONE, so the button's space collapses, unlike the INVISIBLE used on other screens.
     this.activity.clearPasswordButton.setVisibility(View.GONE);
     // break leaves the switch, and since nothing follows it, it ends the method just as the
     // return above does.
     break;
    }
   case R.id.phone_edit:
    if (hasFocus && !StringUtils.isEmpty(this.activity.phoneEdit.getText().toString())) {
     this.activity.clearPhoneButton.setVisibility(View.VISIBLE);
     return;
    } else {
     this.activity.clearPhoneButton.setVisibility(View.GONE);
     break;
    }
    case R.id.verify_edit:
    	// The same rule for the code field, checked against codeEdit and its clearCodeButton.
    	if (hasFocus && !StringUtils.isEmpty(this.activity.codeEdit.getText().toString())) {
    		this.activity.clearCodeButton.setVisibility(View.VISIBLE);
    		return;
    	} else {
    		this.activity.clearCodeButton.setVisibility(View.GONE);
    		break;
    	}
    }
 }
}
