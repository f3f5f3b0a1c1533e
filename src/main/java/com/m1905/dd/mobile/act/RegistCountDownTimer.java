/*
 * Countdown that reports the remaining whole seconds to RegistAct on each tick and calls
 * notifyCodeSent when time runs out.
 */
package com.m1905.dd.mobile.act;

import android.os.CountDownTimer;

class RegistCountDownTimer extends CountDownTimer {//count down the time before continuing sending a new request

	final RegistAct activity;

	public RegistCountDownTimer(RegistAct registAct, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = registAct;
	}

	@Override
	public void onFinish() {
		this.activity.notifyCodeSent();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, e.g. 59500 ms gives 59; countdownSeconds is passed along
		// unchanged.
		this.activity.sendStatus((int)millisUntilFinished / 1000, activity.countdownSeconds);
	}
}
