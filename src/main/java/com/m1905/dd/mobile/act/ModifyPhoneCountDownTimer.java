/*
 * Counts down after a verification code is sent. Each tick reports the remaining whole seconds and
 * the total to the activity. When the countdown ends, the activity's onBindSuccess runs.
 */
package com.m1905.dd.mobile.act;

import android.os.CountDownTimer;

/**
 * 验证码发送后的倒计时
 */
class ModifyPhoneCountDownTimer extends CountDownTimer {
 final ModifyPhoneAct activity;

public ModifyPhoneCountDownTimer(ModifyPhoneAct activity2, long millisInFuture, long countDownInterval) {
  super(millisInFuture, countDownInterval);
  this.activity = activity2;
 }

 @Override
 public void onFinish() {
  this.activity.onBindSuccess();
 }

 @Override
 public void onTick(long millisUntilFinished) {
  // The cast applies before the division, so the milliseconds are truncated to int first. For
  // example, 59700 ms gives 59 seconds.
  this.activity.sendProgressMessage((int) millisUntilFinished / 1000, this.activity.countdownSeconds);
 }
}
