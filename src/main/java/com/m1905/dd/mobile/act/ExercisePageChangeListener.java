/*
 * Keeps DetailExerciseAct's tab radio buttons in step with the pager by checking the tab for each
 * selected page. Only page selection is handled.
 */
package com.m1905.dd.mobile.act;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class ExercisePageChangeListener implements OnPageChangeListener {

	final DetailExerciseAct activity;

	ExercisePageChangeListener(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions above 3 fall back to the first tab. Checking a tab fires
		// ExerciseTabCheckListener, which moves the pager to the page that is already selected.
		switch (position) {
		case 0:
			activity.tabFirst.setChecked(true);
			break;
		case 1:
			activity.tabSecond.setChecked(true);
			break;
		case 2:
			// Page 2 checks the single tab only when status is 0; a null activity checks the
			// comment tab.
			if (activity.activity != null && activity.activity.getStatus() == 0) {
				activity.rbSingleTab.setChecked(true);
			} else {
				activity.rbCommentTab.setChecked(true);
			}
			break;
		case 3:
			activity.rbRewardTab.setChecked(true);
			break;
		default:
			activity.tabFirst.setChecked(true);
			break;
		}
	}
}
