package com.m1905.dd.mobile.act;

import android.content.DialogInterface;

class SignInDialogListener implements DialogInterface.OnClickListener {
	final SignInAct activity;

	SignInDialogListener(SignInAct mainAct){
		this.activity = mainAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only the positive button (是) resets content; other buttons do nothing here.
		case DialogInterface.BUTTON_POSITIVE:
			activity.resetContent();
			break;
		}

	}
}
