/*
 * Click handler whose only action is to call dismissCommentDialog on the detail activity.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final DetailExerciseAct activity;

	ReloadClickListener(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissCommentDialog();
	}
}
