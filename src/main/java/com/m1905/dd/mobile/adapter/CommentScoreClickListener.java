/*
 * Opens the comment-score screen for the BaseExercise stored as the clicked view's tag, or the
 * login screen when no user is signed in.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.act.CommentScoreAct;
import com.m1905.dd.mobile.act.LoginAct;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.User;

/**
 * 评论点击监听器
 */
class CommentScoreClickListener implements View.OnClickListener {
	final ResultListAdapter owner;

    CommentScoreClickListener(ResultListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// A signed-in user starts CommentScoreAct with request code 101. The login route keeps
		// request code 100 and passes 101 as key_code instead.
		int code = 100;

		BaseExercise exercise = (BaseExercise) v.getTag();

        User user = ((AppContext)owner.activity.getApplicationContext()).getUser();

        if (user != null) {
            intent.setClass(owner.activity, CommentScoreAct.class);
			intent.putExtra("key_value", exercise);
			code = 101;
		} else {
			intent.setClass(owner.activity, LoginAct.class);
			intent.putExtra("key_value", exercise);
			intent.putExtra("key_code", 101);
		}

		owner.activity.startActivityForResult(intent, code);
	}
}
