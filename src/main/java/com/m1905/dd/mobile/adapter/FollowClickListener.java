/*
 * Handles a tap on a row's follow button. A user who is not logged in is sent to LoginAct;
 * otherwise the adapter is asked to flip the row's follow state.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.act.LoginAct;
import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.User;

class FollowClickListener implements View.OnClickListener {
	final FollowAdapter adapter;

	FollowClickListener(final FollowAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = (Integer) v.getTag();
		Attention follow = (Attention) adapter.getItem(adapter.selectedPosition);
		// Sent on every tap, before the login check.
		adapter.handler.sendEmptyMessage(1);
		User user = ((AppContext) adapter.context.getApplicationContext()).getUser();
		if (user == null) {
			Intent i = new Intent(adapter.context.getApplicationContext(), LoginAct.class);
			// An activity started from the application context needs a new task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.getApplicationContext().startActivity(i);
		} else {
			// The type is the target state: a current value of 1 sends 0, and 0 sends 1. Any other
			// value sends nothing.
			if (follow.getIsFriend() == 1) {
				adapter.toggleFollow(follow.getUserId(), 0);
			} else if (follow.getIsFriend() == 0) {
				adapter.toggleFollow(follow.getUserId(), 1);
			}
		}
	}
}
