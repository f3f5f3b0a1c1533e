/*
 * Maps message codes to bind-screen changes on the handler's looper. Case 0 calls resetBindButton
 * and sets isRunning, and case 1 calls showBinding and clears it. Codes 100 to 103 move the
 * get-code button through its countdown, retry, fetching and idle states, and any other code is
 * ignored.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;
import com.m1905.dd.mobile.R;

class BindPhoneHandler extends Handler {

	final BindPhoneAct activity;
	
	BindPhoneHandler(BindPhoneAct activity) {
		this.activity = activity;
	}

	@Override  
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.resetBindButton();
				activity.isRunning = true;
				break;
			case 1:
				activity.showBinding();
				activity.isRunning = false;
				break;
			case 100: //更新按钮文字
				activity.getCodeButton.setEnabled(false);
				// msg.arg1 supplies the number that is formatted into the countdown text.
				activity.getCodeButton.setText(String.format(activity.getString(R.string.bind_code_countdown), msg.arg1));
				break;
			case 101: //还原按钮文字
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText(R.string.bind_code_reacquire);
				break;
			case 102:
				activity.getCodeButton.setEnabled(false);
				activity.getCodeButton.setText("获取中");
				break;
			case 103:
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText("获取验证码");
				break;
		}
	}  
}
