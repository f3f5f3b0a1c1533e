/*
 * Toggles a like on the exercise in the clicked view's tag. It updates that exercise's count and
 * the shared stats count locally before calling praiseCurrentUser. A signed-out user is sent to
 * login with request code 100 instead.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.User;
import com.umeng.analytics.MobclickAgent;

class LikeClickListener implements View.OnClickListener {

	final DetailExerciseAct activity;

	LikeClickListener(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BaseExercise data = (BaseExercise) v.getTag();
		if (data == null) {
			return;
		}
		User user = ((AppContext) activity.getApplicationContext()).getUser();
		if (user == null) {
			Intent intent = new Intent();
			intent.setClass(activity, LoginAct.class);
			intent.putExtra("key_code", 102);
			activity.startActivityForResult(intent, 100);
		} else {
			// The new state comes from the view's selection, not the stored flag: an unselected
			// view with 5 likes becomes liked with 6, and the stats count moves by the same step.
			data.setLike(!v.isSelected());
			if (data.isLike()) {
				data.setLikeNumber(data.getLikeNumber() + 1);
				if (activity.stats != null) {
					activity.stats.setLikeNumber(activity.stats
							.getLikeNumber() + 1);
				}
			} else {
				data.setLikeNumber(data.getLikeNumber() - 1);
				if (activity.stats != null) {
					activity.stats.setLikeNumber(activity.stats
							.getLikeNumber() - 1);
				}
			}
			activity.bindActivity(data);
			activity.praiseCurrentUser(data.isLike());
			MobclickAgent.onEvent(activity, "actLike");
		}
	}

}
