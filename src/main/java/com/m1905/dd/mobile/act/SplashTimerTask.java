/*
 * Timer task that calls goHome when it fires, on the Timer's background thread.
 */
package com.m1905.dd.mobile.act;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

	final SplashAct activity;

	SplashTimerTask(SplashAct splashAct) {
		this.activity = splashAct;
	}

	@Override
	public void run() {
		activity.goHome();
	}
}
