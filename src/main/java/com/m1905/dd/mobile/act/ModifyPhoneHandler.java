/*
 * Maps message codes on the bind-phone screen to UI states. Codes 1 and 0 lock or unlock the
 * inputs around binding. Codes 100 to 103 set the send-code button's label and whether it can be
 * tapped. Built without a Looper argument, the handler runs its messages on the thread that
 * created it.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;

import com.m1905.dd.mobile.R;

 class ModifyPhoneHandler
         extends Handler {
  final ModifyPhoneAct activity;

  ModifyPhoneHandler(ModifyPhoneAct activity2) {
   this.activity = activity2;
  }

  @Override
  public void handleMessage(Message msg) {
   switch (msg.what) {
    case 1:
     this.activity.showBinding();
     this.activity.setInputsEnabled(false);
     return;
    case 0:
     this.activity.resetBindButton();
     this.activity.setInputsEnabled(true);
     return;
    case 100:
     this.activity.sendCodeButton.setEnabled(false);
     // Code 100 puts msg.arg1 as the remaining seconds into code_countdown_format; for example,
     // arg1 45 shows 45. The button stays disabled until code 101 or 103 enables it.
     this.activity.sendCodeButton.setText(String.format(this.activity.getString(R.string.code_countdown_format), new Object[]{Integer.valueOf(msg.arg1)}));
     return;
    case 101:
     this.activity.sendCodeButton.setEnabled(true);
     this.activity.sendCodeButton.setText(R.string.code_countdown_done);
     return;
    case 102:
     this.activity.sendCodeButton.setEnabled(false);
     // Code 102 marks a code request in flight. Code 103 restores the button for another try.
     this.activity.sendCodeButton.setText("获取中");
     return;
    case 103:
     this.activity.sendCodeButton.setEnabled(true);
     this.activity.sendCodeButton.setText("获取验证码");
     return;
    default:
     return;
   }
  }
 }
