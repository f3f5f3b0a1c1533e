/*
 * Countdown for FindPassAct that reports each tick's remaining whole seconds, together with
 * countDownSeconds, to sendHandlerMessage. It calls setLoadingState when it ends.
 */
package com.m1905.dd.mobile.act;

import android.os.CountDownTimer;

class FindPassCountdownTimer extends CountDownTimer {
    final FindPassAct activity;

    public FindPassCountdownTimer(FindPassAct activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.setLoadingState();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The cast applies before the division, so 59500 ms becomes 59 seconds, truncated.
        activity.sendHandlerMessage((int) millisUntilFinished / 1000, activity.countDownSeconds);
    }
}
