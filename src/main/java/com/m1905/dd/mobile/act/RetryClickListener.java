/*
 * On click, sets the join flag to true, dismisses the comment dialog and then calls
 * cancelActivityJoin, in that order.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final DetailExerciseAct activity;

	RetryClickListener(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateJoinFlag(true);
		activity.dismissCommentDialog();
		activity.cancelActivityJoin();
	}
}
