package com.m1905.dd.mobile.act;

import android.view.View;
import android.view.View.OnClickListener;

import com.m1905.dd.mobile.model.BaseExercise;

import java.util.List;

class ExerciseTagClickListener implements OnClickListener {

	final DetailExerciseAct activity;

	ExerciseTagClickListener(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BaseExercise tag = (BaseExercise) v.getTag();
		List list = tag != null ? tag.getLstActCinema() : null;

		// The dialog opens only when getLstActCinema holds more than one entry; a missing tag, a
		// null list, or a single entry does nothing.
		if (list != null && list.size() > 1) {
			activity.showListDialog(tag);
		}
	}

}
