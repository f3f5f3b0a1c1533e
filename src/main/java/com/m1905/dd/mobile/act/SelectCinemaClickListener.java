/*
 * Opens cinema selection for the tagged exercise, or the login screen when no user is signed in,
 * but only when the exercise has at least one city cinema entry.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;

class SelectCinemaClickListener implements View.OnClickListener {

	final DetailExerciseAct activity;

	SelectCinemaClickListener(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BaseExercise data = (BaseExercise) v.getTag();
		User user = ((AppContext) activity.getApplicationContext()).getUser();
		Intent intent = new Intent();
		int reqCode = 0;
		if (user != null) {
			intent.setClass(activity, SelectCinemaAct.class);
			intent.putExtra("key_value", data);
			reqCode = 103;
		} else {
			// Login uses request code 100 and carries code 103 under key_code, the code the direct
			// route uses.
			intent.setClass(activity, LoginAct.class);
			intent.putExtra("key_value", data);
			intent.putExtra("key_code", 103);
			reqCode = 100;
		}
		// The intent is built first but started only when the data and its cinema list are
		// present; otherwise a toast says sign-up is not possible for now.
		if (data == null || data.getLstActCityCinema().isEmpty()) {
			AppUtils.showToast(activity, "暂时无法进行报名");
		} else {
			activity.startActivityForResult(intent, reqCode);
		}
	}
}
