/*
 * Click handler that dismisses the owning ModifySexDialogFragment; that fragment attaches it to
 * its cancel button.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ModifySexDialogFragment owner;

	DismissClickListener(ModifySexDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
