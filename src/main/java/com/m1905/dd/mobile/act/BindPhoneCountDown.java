/*
 * Countdown behind BindPhoneAct's resend timer. Each tick passes the whole seconds left and the
 * activity's countdownSeconds to sendMessage, and finishing calls the activity's notifySuccess.
 */
package com.m1905.dd.mobile.act;

import android.os.CountDownTimer;

class BindPhoneCountDown extends CountDownTimer {
	final BindPhoneAct activity;

	public BindPhoneCountDown(BindPhoneAct act, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = act;
	}

	@Override
	public void onFinish() {
		activity.notifySuccess();
	}

	/**
	 * The long is cast to int before dividing, so 59,999 ms left gives 59.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		// 剩余秒数
		activity.sendMessage(((int) millisUntilFinished / 1000),
				activity.countdownSeconds);
	}
}
