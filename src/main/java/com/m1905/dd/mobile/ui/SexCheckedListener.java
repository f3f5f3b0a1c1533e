/*
 * Radio-group listener that closes the owning dialog fragment first, then passes the group and
 * checked id to the fragment's external listener when one is set.
 */
package com.m1905.dd.mobile.ui;

import android.widget.RadioGroup;

class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ModifySexDialogFragment owner;

	SexCheckedListener(ModifySexDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup view, int sex) {
		owner.dismiss();
		if (owner.checkedChangeListener != null) {
			owner.checkedChangeListener.onCheckedChanged(view, sex);
		}
	}
}
