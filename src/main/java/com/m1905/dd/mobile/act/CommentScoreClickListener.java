/*
 * Opens the comment-and-score screen for the exercise stored in the clicked view's tag, or the
 * login screen when no user is signed in.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.User;

class CommentScoreClickListener implements View.OnClickListener {

	final DetailExerciseAct activity;

	CommentScoreClickListener(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BaseExercise data = (BaseExercise) v.getTag();
		User user = ((AppContext) activity.getApplicationContext()).getUser();
		Intent intent = new Intent();
		int reqCode = 0;
		if (user != null) {
			intent.setClass(activity, CommentScoreAct.class);
			intent.putExtra("key_value", data);
			reqCode = 101;
		} else {
			intent.setClass(activity, LoginAct.class);
			intent.putExtra("key_value", data);
			intent.putExtra("key_code", 101);
			reqCode = 100;
		}
		activity.startActivityForResult(intent, reqCode);

	}

}
