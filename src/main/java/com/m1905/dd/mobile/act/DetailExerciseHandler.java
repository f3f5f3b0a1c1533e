/*
 * Main-screen handler that redraws the exercise header. Message 1 rebinds the whole exercise, and
 * 117 and 118 show share-result toasts. Message 0, which CountdownTask and DetailLoadCallback
 * send, refreshes the countdown text and the like and registration counts. It reads stats when
 * they were loaded with code 0 and otherwise falls back to the exercise's own fields.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.AppUtils;

class DetailExerciseHandler extends Handler {

	final DetailExerciseAct activity;

    DetailExerciseHandler(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.bindActivity(activity.activity);
			break;
		case 0:
			// Status 1 shows the score countdown, status 2 keeps the same text but hides it, and
			// any other status shows the general end countdown.
			if (activity.stats != null && activity.stats.getCode() == 0) {
				if (activity.activity != null) {
					switch(activity.activity.getStatus()) {
					case 1:
						activity.countdownText.setVisibility(View.VISIBLE);
						activity.countdownText.setText(activity.dealDateString(activity.stampToString(activity.stats
								.getRemainingScoreEndTime())));
						break;
					case 2:
						activity.countdownText.setVisibility(View.INVISIBLE);
						activity.countdownText.setText(activity.dealDateString(activity.stampToString(activity.stats
								.getRemainingScoreEndTime())));
						break;
					default:
						activity.countdownText.setVisibility(View.VISIBLE);
						activity.countdownText.setText(activity.dealDateString(activity.stampToString(activity.stats
								.getRemainingEndTime())));
						break;
					}
					
				} else {
					// With stats but no exercise there is no status to choose from, so the text is
					// set for a zero time and hidden.
					activity.countdownText.setText(activity.dealDateString(activity.stampToString(0L)));
					activity.countdownText.setVisibility(View.INVISIBLE);
				}
				activity.titleView.setText(String.format(activity.getString(R.string.act_item_praise),
						activity.stats.getLikeNumber()));
				activity.subtitleView.setText(String.format(
						activity.getString(R.string.act_item_attend),
						activity.stats.getRegNumber()));
			} else {
				// Fallback path: the counts and countdown come from the exercise itself, using the
				// sign end time for statuses 1 and 2 and the vote end time otherwise. Visibility
				// is left as it was.
				if (activity.activity != null) {
					activity.titleView.setText(String.format(
							activity.getString(R.string.act_item_praise),
							activity.activity.getLikeNumber()));
					activity.subtitleView.setText(String.format(
							activity.getString(R.string.act_item_attend),
							activity.activity.getRegNumber()));
					switch(activity.activity.getStatus()) {
					case 1:
					case 2:
						activity.countdownText.setText(activity.dealDateString(activity.stampToString(activity.activity.getSignEndTime())));
						break;
					default:
						activity.countdownText.setText(activity.dealDateString(activity.stampToString(activity.activity.getVoteEndTime())));
						break;
					}
				} else {
					// With neither source, both counts read 0 and the countdown text is left
					// unchanged.
					activity.titleView.setText(String.format(
							activity.getString(R.string.act_item_praise),
							0));
					activity.subtitleView.setText(String.format(
							activity.getString(R.string.act_item_attend),
							0));
				}
			}
			break;
		case 117:
			AppUtils.showToast(activity, "分享成功");
			break;
		case 118:
			AppUtils.showToast(activity, "请重试");
			break;
		}
	}
}
