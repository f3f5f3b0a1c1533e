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
		// Both the single and the comment tab select page 2; an unknown id leaves the pager where
		// it is.
		switch (checkedId) {
		case R.id.rb_first_tab:
			activity.pager.setCurrentItem(0);
			break;
		case R.id.rb_second_tab:
			activity.pager.setCurrentItem(1);
			break;
		case R.id.rb_single_tab:
		case R.id.rb_comment_tab:
			activity.pager.setCurrentItem(2);
			break;
		case R.id.rb_reward_tab:
			activity.pager.setCurrentItem(3);
			break;
		}
	}
}
