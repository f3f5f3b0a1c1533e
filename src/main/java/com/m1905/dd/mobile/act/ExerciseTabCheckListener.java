/*
 * Moves DetailExerciseAct's pager to the page for the checked tab radio button; unknown ids leave
 * the pager where it is.
 */
package com.m1905.dd.mobile.act;

import android.widget.RadioGroup;

import com.m1905.dd.mobile.R;

class ExerciseTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final DetailExerciseAct activity;

	ExerciseTabCheckListener(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.detail_exercise_rdo_tab_first:
			activity.pager.setCurrentItem(0);
			break;
		case R.id.detail_exercise_rdo_tab_second:
			activity.pager.setCurrentItem(1);
			break;
		// The intro and comment tabs share page 2, whose fragment the pager adapter picks from its
		// page count.
		case R.id.detail_exercise_rdo_tab_intro:
		case R.id.detail_exercise_rdo_tab_comment:
			activity.pager.setCurrentItem(2);
			break;
		case R.id.detail_exercise_rdo_tab_reward:
			activity.pager.setCurrentItem(3);
			break;
		}
	}
}
