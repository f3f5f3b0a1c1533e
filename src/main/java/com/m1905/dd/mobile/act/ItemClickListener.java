/*
 * Opens the list dialog for the exercise stored in the clicked view's tag, and passes it on even
 * when the tag is null.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

import com.m1905.dd.mobile.model.BaseExercise;

class ItemClickListener implements View.OnClickListener {

	final DetailExerciseAct activity;

	ItemClickListener(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BaseExercise data = (BaseExercise) v.getTag();
		activity.showListDialog(data);
	}
}
