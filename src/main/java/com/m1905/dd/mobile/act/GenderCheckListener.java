/*
 * Turns the checked RadioGroup button into a fixed gender string and hands it to
 * InfoAct.changeSex.
 */
package com.m1905.dd.mobile.act;

import android.widget.RadioGroup;

import com.m1905.dd.mobile.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
	final InfoAct activity;

	GenderCheckListener(InfoAct infoactivity) {
		activity = infoactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int genderChanged) {
		// Stays empty when the checked id matches neither gender button, and changeSex is still
		// called with it.
		String gender = "";
		switch (genderChanged) {
		case R.id.gender_male:
			gender = "\u7537";
			break;
		case R.id.gender_female:
			gender = "\u5973";
			break;
		}
		activity.changeSex(gender);
	}
}
