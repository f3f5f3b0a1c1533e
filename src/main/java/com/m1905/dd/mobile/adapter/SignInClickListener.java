/*
 * Opens the sign-in screen for the BaseExercise in the clicked view's tag, or the login screen
 * when no user is signed in.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.act.LoginAct;
import com.m1905.dd.mobile.act.SignInAct;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.User;

/**
 * 签到按钮点击监听器
 */
class SignInClickListener implements View.OnClickListener {
	final ResultListAdapter owner;

    SignInClickListener(ResultListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Signed-in users start SignInAct with request code 102. Otherwise the login screen starts
		// with code 100 and receives 102 as key_code.
		int code = 100;

		BaseExercise exercise = (BaseExercise) v.getTag();

        User user = ((AppContext)owner.activity.getApplicationContext()).getUser();

        if (user != null) {
            intent.setClass(owner.activity, SignInAct.class);
			intent.putExtra("key_value", exercise);
			code = 102;
		} else {
			intent.setClass(owner.activity, LoginAct.class);
			intent.putExtra("key_value", exercise);
			intent.putExtra("key_code", 102);
		}

		owner.activity.startActivityForResult(intent, code);
	}
}
