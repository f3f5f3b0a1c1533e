/*
 * Touch handler that shows the option panel and switches input back to the keyboard.
 */
package com.m1905.dd.mobile.act;

import android.view.MotionEvent;
import android.view.View;

class SignInTouchListener implements View.OnTouchListener {
	final SignInAct activity;

	SignInTouchListener(SignInAct signInAct) {
		this.activity = signInAct;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.showOptionPanel();
		activity.switchToKeyboard();
		// Returning false lets the view still process the touch itself.
		return false;
	}
}
