/*
 * Click listener that dismisses DetailExerciseAct's list dialog.
 */
package com.m1905.dd.mobile.act;

import android.view.View;
import android.view.View.OnClickListener;

class ExerciseRefreshClickListener implements OnClickListener {

	final DetailExerciseAct activity;

	ExerciseRefreshClickListener(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissListDialog();
	}

}
