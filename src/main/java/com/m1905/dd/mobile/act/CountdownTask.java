/*
 * Timer job that ticks the exercise countdown once per run and then sends message 0 to
 * updateHandler, so the views are redrawn by the handler and not from the timer thread.
 */
package com.m1905.dd.mobile.act;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final DetailExerciseAct activity;

	CountdownTask(DetailExerciseAct activity) {
		this.activity = activity;
	}

	// Takes one second off the remaining time, never below zero, then refreshes the display
	@Override
	public void run() {
		if (activity.activity != null) {
			// Statuses 1 and 2 count down the score end time, and any other status counts down the
			// remaining end time. Each prefers the stats value and falls back to the exercise's
			// own sign or vote end time when stats is missing or its value is already negative.
			switch (activity.activity.getStatus()) {
			case 1:
			case 2:
				if (activity.stats != null
						&& activity.stats.getRemainingScoreEndTime() >= 0) {
					activity.stats.setRemainingScoreEndTime(activity.stats
							.getRemainingScoreEndTime() - 1);
					// Clamping holds the value at zero: 1 becomes 0, then 0 becomes -1 and is
					// reset to 0, so the stats branch keeps being taken.
					if (activity.stats.getRemainingScoreEndTime() < 0) {
						activity.stats.setRemainingScoreEndTime(0);
					}
				} else {
					if (activity.activity != null) {
						activity.activity
								.setSignEndTime(activity.activity
										.getSignEndTime() - 1);
						if (activity.activity.getSignEndTime() < 0) {
							activity.activity.setSignEndTime(0);
						}
					}
				}
				break;
			default:
				if (activity.stats != null
						&& activity.stats.getRemainingEndTime() >= 0) {
					activity.stats.setRemainingEndTime(activity.stats
							.getRemainingEndTime() - 1);
					if (activity.stats.getRemainingEndTime() < 0) {
						activity.stats.setRemainingEndTime(0);
					}
				} else {
					if (activity.activity != null) {
						activity.activity
								.setVoteEndTime(activity.activity
										.getVoteEndTime() - 1);
						if (activity.activity.getVoteEndTime() < 0) {
							activity.activity.setVoteEndTime(0);
						}
					}
				}
				break;
			}
		}
		activity.updateHandler.sendEmptyMessage(0);
	}
}
